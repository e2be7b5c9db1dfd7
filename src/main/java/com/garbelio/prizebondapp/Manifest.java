/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package com.garbelio.prizebondapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garbelio.prizebondapp.permission.C2D_MESSAGE";
    }
}
