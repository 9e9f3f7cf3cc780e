package com.didi.payment.creditcard.base.util;

public class DigitExtractor {
    public static void dip2px(android.content.Context p0, float p1) {}
    public static String extractDigits(java.lang.String p0) { return null; }
}
