// Stand-in for a Hummer annotation-processor register (generated code): the MFE context and the DiDiPay bridge.
package com.didi.hummer.d;

import com.didi.hummer.context.HummerContext;

public class a_2 {
    public static void a(HummerContext context) {
        context.registerInvoker(new com.valrelin.info.MFEContextComponent());
        context.registerInvoker(new com.valrelin.didipay.hummer.bridge.DDPHummerBridgeComponent());
    }
}
