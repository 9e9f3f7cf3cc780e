// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
// The host's parameters come from PaymentUtils (the signed-in driver and the device).
package com.didi.payment.base.utils;

public class PayBaseParamUtil {
    public static Object getParam(android.content.Context p0, java.lang.String p1) { return PaymentUtils.getParam(p0, p1); }
    /** The public params of a request: the common ones and the driver's location. */
    public static java.util.HashMap<java.lang.String,java.lang.Object> getPublicParams(android.content.Context p0) { return PaymentUtils.getBaseParams(p0); }
}
