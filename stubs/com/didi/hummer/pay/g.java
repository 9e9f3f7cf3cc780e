// Stand-in for a Hummer annotation-processor register (generated code): the MFE page bridge (open/close pages).
package com.didi.hummer.pay;

import com.didi.hummer.context.HummerContext;

public class g {
    public static void a(HummerContext context) {
        context.registerInvoker(new com.valrelin.hummer.bridge.MFEHummerPageBridgeComponent());
    }
}
