// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class PayLog {
    public static void error(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void error(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.Exception p3) {}
    public static void info(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
    public static void warn(java.lang.String p0, java.lang.String p1, java.lang.String p2) {}
}
