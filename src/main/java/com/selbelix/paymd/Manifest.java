/*
 * Holds the app-defined permission name as a public string constant.
 */
package com.selbelix.paymd;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selbelix.paymd.permission.JPUSH_MESSAGE";
    }
}
