/*
 * Holds one MapParams in a static field; each set replaces the previous one, and get returns null
 * until a set.
 */
package com.didi.pay.util;

import com.didi.payment.base.utils.MapParams;

public class PayParamsHolder {

    private static MapParams payParams;

    public static void setPayParams(MapParams params) {
        payParams = params;
    }

    public static MapParams getPayParams() {
        return payParams;
    }
}
