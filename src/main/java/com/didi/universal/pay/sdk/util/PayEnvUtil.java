package com.didi.universal.pay.sdk.util;

public class PayEnvUtil {
    public static boolean isDebug() { return false; }
}
