package com.didi.payment.auth.feature.verify.tracker;

import com.didichuxing.omega.sdk.init.OmegaSDK;

/**
 * Sends the verify dialog's events (shown, open and close clicks) to OmegaSDK.
 */
public class VerifyTracker {

    public static void track(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }
}
