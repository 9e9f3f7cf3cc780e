package com.sdk.poibase;

/**
 * Debug switch of the POI SDK: on, debug lines go to the Android log and to the debug sink.
 */
public class DebugConfig {
    public static boolean isDebug = false;
}
