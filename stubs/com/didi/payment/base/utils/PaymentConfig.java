// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class PaymentConfig {
    public static String getBaseUrl(android.content.Context p0) { return null; }
    public static String getHost(android.content.Context p0) { return null; }
}
