/*
 * Dispatches Hummer JS calls to DDPHummerAdapter by method name, turning the untyped argument
 * array into each static method's typed parameters. An argument that is absent or null becomes
 * null. Strings go through String.valueOf, map arguments are strings passed to e.a with a Gson
 * TypeToken, and callbacks are cast to JSCallback. createInstance yields a new adapter, but the
 * static calls never use it.
 */
package com.valrelin.didipay.hummer.bridge;

import com.didi.hummer.core.b.e;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.render.component.base.BaseInvoker;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class DDPHummerBridgeComponent extends BaseInvoker {
    @Override
    protected Object invoke(Object target, String methodName, Object[] args) {
        return invokeMethod((DDPHummerAdapter) target, methodName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engineContext, Object[] args) {
        return createAdapter(engineContext, args);
    }

    protected DDPHummerAdapter createAdapter(com.didi.hummer.core.engine.JSContext engineContext, Object[] args) {
        return new DDPHummerAdapter();
    }

    /**
     * A methodName not listed falls through the switch, so nothing runs; every path returns null.
     */
    protected Object invokeMethod(DDPHummerAdapter target, String methodName, Object[] args) {
        switch (methodName) {
            case "startPay":
                // The length checks let script leave out trailing arguments; startPay called
                // without a callback still runs and its result is dropped.
                DDPHummerAdapter.startPay(
                        args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                        args.length > 1 && args[1] != null ? (JSCallback) args[1] : null
                );
                break;
            case "openPage":
                // The map must come from script as a string: it is cast to String and handed to
                // e.a with a Map<String, Object> type.
                DDPHummerAdapter.openPage(
                        args.length > 0 && args[0] != null ? (Map<String, Object>) e.a((String) args[0], new TypeToken<Map<String, Object>>() {
                        }.getType()) : null,
                        args.length > 1 && args[1] != null ? (JSCallback) args[1] : null);
                break;
            case "openNativeWeb":
                // Four positional arguments: url, title, a string converted by e.a into
                // Map<String, String>, then the callback.
                DDPHummerAdapter.openNativeWeb(
                        args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                        args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null,
                        args.length > 2 && args[2] != null ? (Map<String, String>) e.a((String) args[2], new TypeToken<Map<String, String>>() {
                        }.getType()) : null,
                        args.length > 3 && args[3] != null ? (JSCallback) args[3] : null
                );
                break;
            case "verifyPassword":
                DDPHummerAdapter.verifyPassword(
                        args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                        args.length > 1 && args[1] != null ? (JSCallback) args[1] : null);
                break;
        }
        return null;
    }

    @Override
    public String getName() {
        // Returns "DDPHummerAdapter", the same as the adapter class name.
        return "DDPHummerAdapter";
    }
}
