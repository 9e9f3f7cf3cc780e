package com.sdk.poibase;

/**
 * Trace log of the pin pages (scroll, absorb, reverse-geocode steps): written as info and handed
 * to the log sink.
 */
public class PoiTraceLog {

    public static void log(String tag, String message) {
        PoiDebugLog.logInfoWithSink(tag, message, true);
    }
}
