package com.didi.universal.pay.sdk.util;

public class LogUtil {
    public static void d(java.lang.String p0, java.lang.String p1) {}
    public static Object fi(java.lang.String p0, java.lang.String p1) { return null; }
    public static Object fi(java.lang.String p0) { return null; }
}
