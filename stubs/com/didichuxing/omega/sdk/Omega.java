// Stand-in for the Omega analytics SDK's short facade (same in-memory record as OmegaSDK).
package com.didichuxing.omega.sdk;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

public final class Omega {

    private Omega() {
    }

    public static void trackEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        OmegaSDK.trackEvent(eventId, attrs);
    }

    public static String getOmegaId() {
        return OmegaSDK.getOmegaId();
    }

    /** No advertising id on this device. */
    public static String getOAID() {
        return "";
    }

    public static String getAppVersion() {
        return OmegaConfig.SDK_VERSION;
    }

    public static void setGetDailingCountryCode(OmegaConfig.IGetDailingCountryCode getter) {
    }

    public static void setCustomLocale(OmegaConfig.ILocale locale) {
    }
}
