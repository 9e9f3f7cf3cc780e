package com.didi.universal.pay.sdk.util;

public class UnipayTextUtil {
    public static void valueOf(float p0) {}
}
