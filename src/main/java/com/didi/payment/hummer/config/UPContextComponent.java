/*
 * Bridges Hummer's generic invoker to UPContext. getName registers it under "UPContext",
 * createInstance builds a new UPContext, and invoke passes each call by method name to the
 * matching static UPContext method. invokeMethod unpacks the JS argument array by position,
 * turning missing or null arguments into null or 0 before each call.
 */
package com.didi.payment.hummer.config;

import com.didi.hummer.core.b.e;
import com.didi.hummer.render.component.base.BaseInvoker;
import com.google.gson.reflect.TypeToken;

public class UPContextComponent extends BaseInvoker {

    @Override
    public String getName() {
        return "UPContext";
    }

    /**
     * An unknown method name falls through the switch and returns null, as does every setData
     * call.
     */
    protected Object invokeMethod(UPContext upContext, String methodName, Object[] args) {
        switch (methodName) {
            case "getAssets":
                String path = null;
                // A missing or null argument leaves path null, rather than becoming the string
                // "null" that String.valueOf would produce.
                if (args.length > 0 && args[0] != null) {
                    path = String.valueOf(args[0]);
                }
                return UPContext.getAssets(path);
            case "deviceInfo":
                return UPContext.deviceInfo();
            case "appInfo":
                return UPContext.appInfo();
            case "mapInfo":
                return UPContext.mapInfo();
            case "location":
                return UPContext.location();
            case "userInfo":
                return UPContext.userInfo();
            case "baseURL":
                int env = 0;
                if (args.length > 0 && args[0] != null) {
                    // JS numbers may arrive as any Number subtype, so intValue converts them,
                    // while a non-numeric argument throws ClassCastException. A missing env or
                    // category stays 0, which baseURL maps to the default URL.
                    env = ((Number) args[0]).intValue();
                }
                int category = 0;
                if (args.length > 1 && args[1] != null) {
                    category = ((Number) args[1]).intValue();
                }
                return UPContext.baseURL(env, category);
            case "remoteConfigData":
                String key = null;
                if (args.length > 0 && args[0] != null) {
                    key = String.valueOf(args[0]);
                }
                return UPContext.remoteConfigData(key);
            case "setData":
                Object data = null;
                if (args.length > 0) {
                    // A String first argument that passes e.b or e.c is replaced by e.a's result
                    // before storing; any other value, including null, is stored as given.
                    boolean isJson = args[0] instanceof String && (e.b((String) args[0]) || e.c((String) args[0]));
                    if (isJson) {
                        data = e.a((String) args[0], new TypeToken<Object>(){}.getType());
                    } else {
                        data = args[0];
                    }
                }
                String dataKey = null;
                if (args.length > 1 && args[1] != null) {
                    dataKey = String.valueOf(args[1]);
                }
                UPContext.setData(data, dataKey);
                return null;
            case "getData":
                String getDataKey = null;
                if (args.length > 0 && args[0] != null) {
                    getDataKey = String.valueOf(args[0]);
                }
                return UPContext.getData(getDataKey);
        }
        return null;
    }

    /**
     * The engine and constructor arguments are ignored; each instance is a fresh UPContext,
     * although all its state lives in statics.
     */
    protected UPContext buildContext(com.didi.hummer.core.engine.JSContext jsEngine, Object[] args) {
        return new UPContext();
    }

    @Override
    protected Object invoke(Object instance, String methodName, Object[] args) {
        return invokeMethod((UPContext) instance, methodName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext jsEngine, Object[] args) {
        return buildContext(jsEngine, args);
    }
}
