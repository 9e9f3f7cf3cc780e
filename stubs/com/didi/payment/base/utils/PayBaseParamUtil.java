// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class PayBaseParamUtil {
    public static Object getParam(android.content.Context p0, java.lang.String p1) { return null; }
    public static java.util.HashMap<java.lang.String,java.lang.Object> getPublicParams(android.content.Context p0) { return null; }
}
