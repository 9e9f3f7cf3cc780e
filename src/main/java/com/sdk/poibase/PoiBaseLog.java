package com.sdk.poibase;

/**
 * Short form of the POI SDK's info log.
 */
public class PoiBaseLog {

    public static void log(String tag, String message) {
        PoiDebugLog.logInfo(tag, message);
    }
}
