/*
 * Static bridge methods that let Hummer JS issue network requests through the IMFENetworkService
 * service. Each of the three calls obtains the service through ServiceLocator, stores it in a
 * shared static field, and forwards the parameter map plus the success and failure callbacks
 * unchanged. Results can reach JS only through those callbacks, since nothing is returned.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.function.base.service.ServiceLocator;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.valrelin.service.IMFENetworkService;

import java.util.Map;

/**
 * MFE Network for Hummer
 * Forwards calls to the IMFENetworkService service
 */
@Component
public class MFENetwork {

    /**
     * Shared by all three methods and refreshed from ServiceLocator.obtain on each call, with the
     * current value passed in.
     */
    private static IMFENetworkService mNetworkService;

    @JsMethod
    public static void get(Map<String, Object> param, JSCallback success, JSCallback fail) {
        mNetworkService = ServiceLocator.obtain(IMFENetworkService.class, mNetworkService);
        // Returns nothing itself, so any reply has to go through success or fail.
        mNetworkService.get(param, success, fail);
    }

    @JsMethod
    public static void post(Map<String, Object> param, JSCallback success, JSCallback fail) {
        mNetworkService = ServiceLocator.obtain(IMFENetworkService.class, mNetworkService);
        mNetworkService.post(param, success, fail);
    }

    @JsMethod
    public static void postJson(Map<String, Object> param, JSCallback success, JSCallback fail) {
        mNetworkService = ServiceLocator.obtain(IMFENetworkService.class, mNetworkService);
        mNetworkService.postJson(param, success, fail);
    }
}
