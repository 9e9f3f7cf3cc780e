// Stand-in for a Hummer annotation-processor register (generated code): the DiDiPay bridge for the cashier pages.
package com.didi.hummer.d;

import com.didi.hummer.context.HummerContext;

public class h {
    public static void a(HummerContext context) {
        context.registerInvoker(new com.valrelin.didipay.hummer.bridge.DDPHummerBridgeComponent());
    }
}
