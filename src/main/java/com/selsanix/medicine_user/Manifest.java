/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a constant.
 */
package com.selsanix.medicine_user;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.selsanix.medicine_user.permission.JPUSH_MESSAGE";
    }
}
