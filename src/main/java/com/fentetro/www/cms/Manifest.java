/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.fentetro.www.cms;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fentetro.www.cms.permission.C2D_MESSAGE";
    }
}
