package com.didi.config.tracker;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the QR scanner, tagged with the scan session.
 */
public class EventTracker {
    private static volatile String sessionId = "";

    public static void setSessionId(String id) {
        sessionId = id == null ? "" : id;
    }

    public static void trackEvent(String eventId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("session_id", sessionId);
        OmegaSDK.trackEvent(eventId, attrs);
    }
}
