package com.didi.didipay.pay.util;

public class DidipayUtils {
    public static Object getContextName(android.content.Context p0) { return null; }
    public static Object getDdfp(com.didi.didipay.web.DidipayWebActivity p0) { return null; }
    public static String getDdfp(android.content.Context p0) { return null; }
    public static String getPhone() { return null; }
    public static Object getStatusbarHeight(com.didi.didipay.web.DidipayWebActivity p0) { return null; }
}
