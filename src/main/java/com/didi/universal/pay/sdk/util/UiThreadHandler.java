package com.didi.universal.pay.sdk.util;

public class UiThreadHandler {
    public static void post(java.lang.Runnable p0) {}
    public static void postDelayed(java.lang.Runnable p0, long p1) {}
}
