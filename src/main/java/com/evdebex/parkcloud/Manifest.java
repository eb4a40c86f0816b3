/*
 * Exposes one permission name as a string constant that other code can reference.
 */
package com.evdebex.parkcloud;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.evdebex.parkcloud.permission.JPUSH_MESSAGE";
    }
}
