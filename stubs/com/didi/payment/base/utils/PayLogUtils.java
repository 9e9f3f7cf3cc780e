// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class PayLogUtils {
    public static void d(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void debug(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void e(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void error(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void i(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void info(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void warn(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
}
