/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.telvoro;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
