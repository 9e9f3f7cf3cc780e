package com.didi.universal.pay.biz.util;

public class PayTextUtil {
    public static String extractNumber(java.lang.String p0) { return null; }
    public Object scaleNumber(float p0) { return null; }
}
