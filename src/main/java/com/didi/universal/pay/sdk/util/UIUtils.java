package com.didi.universal.pay.sdk.util;

public class UIUtils {
    public static void dip2pxInt(android.content.Context p0, float p1) {}
}
