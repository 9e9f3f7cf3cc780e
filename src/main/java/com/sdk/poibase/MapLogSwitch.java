package com.sdk.poibase;

/**
 * Map log switch controller
 */
public class MapLogSwitch {

    public static boolean isMapLogEnabled() {
        try {
            // Read from the remote config switch on every call, not cached.
            return com.didichuxing.apollo.sdk.a_2.a("map_log_enable_switcher_2").c();
        } catch (IncompatibleClassChangeError e) {
            return false;
        }
    }
}
