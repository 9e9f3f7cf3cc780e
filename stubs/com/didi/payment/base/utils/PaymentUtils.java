// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class PaymentUtils {
    public static Object getAppId(android.content.Context p0) { return null; }
    public static java.util.HashMap<java.lang.String,java.lang.Object> getBaseParams(android.content.Context p0) { return null; }
    public static Object getCityParam(android.content.Context p0, java.lang.String p1) { return null; }
    public static java.util.Map getCommonInfo(android.content.Context p0) { return null; }
    public static java.util.HashMap<java.lang.String,java.lang.Object> getCommonParams(android.content.Context p0) { return null; }
    public static String getConfigValue(android.content.Context p0, java.lang.String p1) { return null; }
    public static Object getLocationParam(android.content.Context p0, java.lang.String p1) { return null; }
    public static Object getParam(android.content.Context p0, java.lang.String p1) { return null; }
    public static java.util.Map<java.lang.String,java.lang.Object> getParams(android.content.Context p0, java.util.List<java.lang.String> p1) { return null; }
    public static Object getProperty(android.content.Context p0, java.lang.String p1) { return null; }
    public static Object getString(android.content.Context p0, java.lang.String p1) { return null; }
    public static Object getStringParam(android.content.Context p0, java.lang.String p1) { return null; }
    public static java.util.Map getUserInfo(android.content.Context p0) { return null; }
    public static Object getValue(android.content.Context p0, java.lang.String p1) { return null; }
}
