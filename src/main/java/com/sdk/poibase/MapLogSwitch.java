/*
 * Reports whether map logging is on by reading a remote toggle, and treats a class-linkage error
 * from the toggle library as off.
 */
package com.sdk.poibase;

/**
 * Map log switch controller
 */
public class MapLogSwitch {

    public static boolean isMapLogEnabled() {
        try {
            return com.didichuxing.apollo.sdk.ApolloClient.getToggle("map_log_enable_switcher_2").isAllow();
        } catch (IncompatibleClassChangeError e) {
            return false;
        }
    }
}
