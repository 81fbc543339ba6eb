/*
 * Declares an empty class with no fields or methods, only the default constructor.
 */
package com.fentetro.www.cms.Data;

public class Complaint {
}
