package com.didi.universal.pay.sdk.util;

public class OmegaUtils {
    public static void trackEvent(java.lang.String p0) {}
}
