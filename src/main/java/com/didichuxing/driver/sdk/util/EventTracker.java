package com.didichuxing.driver.sdk.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Order events for analytics: the order id goes in as "oid".
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackEvent(String eventId, String oid) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("oid", oid);
        OmegaSDK.trackEvent(eventId, attrs);
    }

    public static void track(String eventId, String oid) {
        trackEvent(eventId, oid);
    }
}
