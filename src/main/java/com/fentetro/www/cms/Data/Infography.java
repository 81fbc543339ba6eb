/*
 * Declares an empty class with no fields or methods; instances hold nothing.
 */
package com.fentetro.www.cms.Data;

public class Infography {
}
