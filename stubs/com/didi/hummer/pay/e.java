// Stand-in for a Hummer annotation-processor register (generated code): the MFE bridges of com.valrelin (logger, network, storage, tracker, ray tracker).
package com.didi.hummer.pay;

import com.didi.hummer.context.HummerContext;

public class e {
    public static void a(HummerContext context) {
        context.registerInvoker(new com.valrelin.bridge.hummer.regist.clazz.LoggerComponent());
        context.registerInvoker(new com.valrelin.bridge.hummer.regist.clazz.NetworkComponent());
        context.registerInvoker(new com.valrelin.bridge.hummer.regist.clazz.StorageComponent());
        context.registerInvoker(new com.valrelin.bridge.hummer.regist.clazz.TrackerComponent());
        context.registerInvoker(new com.valrelin.bridge.hummer.regist.clazz.RayTrackerComponent());
    }
}
