package com.didi.universal.pay.sdk.util;

import com.didichuxing.omega.sdk.Omega;

public class OmegaUtils {

    public static void trackEvent(String eventId) {
        Omega.trackEvent(eventId);
    }
}
