package com.didi.pay.util;

public class CmbAppUtil {
    public static boolean isAppAvailable(android.content.Context p0) { return false; }
}
