/*
 * Logs each analytics event and its attributes through DcepLog, then sends it to Omega with the
 * same id and map.
 */
package com.garmetro.finance.dcep.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

public class AnalyticsTracker {
    public static void trackEvent(String eventId, Map<String, Object> params) {
        DcepLog.info("omega eventId=%s attrs", eventId, params);
        Omega.trackEvent(eventId, params);
    }
}
