/*
 * Offers a static track method whose empty body ignores the event and payload.
 */
package com.didi.hummerx.tracking;

public class EventTracker {

    public static void track(String eventName, String payload) {
    }
}
