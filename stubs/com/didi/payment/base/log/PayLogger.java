// Stand-in for the com.didi.payment.base.log SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.log;

public class PayLogger {
    public static void debug(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void error(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void error(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.Exception p3) {}
    public static void exception(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.Exception p3) {}
    public static void info(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void trace(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void warn(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
}
