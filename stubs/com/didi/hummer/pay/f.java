// Stand-in for a Hummer annotation-processor register (generated code): the common abilities of com.didi.payment.hummer (context, network, apollo, logger, push, business info).
package com.didi.hummer.pay;

import com.didi.hummer.context.HummerContext;

public class f {
    public static void a(HummerContext context) {
        context.registerInvoker(new com.didi.payment.hummer.config.UPContextComponent());
        context.registerInvoker(new com.didi.payment.hummer.net.UPNetworkComponent());
        context.registerInvoker(new com.didi.payment.hummer.net.UPApolloComponent());
        context.registerInvoker(new com.didi.payment.hummer.logger.UPLoggerComponent());
        context.registerInvoker(new com.didi.payment.hummer.push.UPPushComponent());
        context.registerInvoker(new com.didi.payment.hummer.net.UPBusinessInfoComponent());
    }
}
