/*
 * Exposes MFENetwork's static request methods to Hummer JS under the name "MFENetwork".
 * createInstance builds an MFENetwork, invoke casts the target to it, and dispatchCall routes by
 * method name. It converts argument 0 through e.a with a Map TypeToken and casts arguments 1 and 2
 * to JSCallback. Every branch returns null, so request outcomes travel only through the callbacks,
 * and an unknown name does nothing.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.core.b.e;
import com.didi.hummer.core.engine.JSCallback;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Hummer component wrapper for MFENetwork
 */
public class NetworkComponent extends com.didi.hummer.render.component.base.BaseInvoker {

    @Override
    public String getName() {
        return "MFENetwork";
    }

    protected MFENetwork createNetwork(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return new MFENetwork();
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return createNetwork(context, args);
    }

    @Override
    protected Object invoke(Object obj, String name, Object[] args) {
        // Throws ClassCastException if obj is not an MFENetwork.
        return dispatchCall((MFENetwork) obj, name, args);
    }

    protected Object dispatchCall(MFENetwork network, String name, Object[] args) {
        switch (name) {
            // The String cast on argument 0 throws if JS passes a non-string value. A callback
            // argument that is not a JSCallback also throws before any request is made.
            case "get":
                // args[0] must be a JSON string, which is parsed into a map. args[1] and args[2]
                // must be JSCallback callbacks. Missing entries become null.
                MFENetwork.get(args.length > 0 && args[0] != null ? (Map<String, Object>) e.a(
                    ((String) args[0]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null,
                    args.length > 1 && args[1] != null ? ((JSCallback) args[1]) : null,
                    args.length > 2 && args[2] != null ? ((JSCallback) args[2]) : null);
                // The bridge returns null here, so nothing from the request is handed back to JS
                // as a return value.
                return null;
            case "post":
                // Same argument conversion as get; only the static method called differs.
                MFENetwork.post(args.length > 0 && args[0] != null ? (Map<String, Object>) e.a(
                    ((String) args[0]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null,
                    args.length > 1 && args[1] != null ? ((JSCallback) args[1]) : null,
                    args.length > 2 && args[2] != null ? ((JSCallback) args[2]) : null);
                return null;
            case "postJson":
                // Argument 0 is still converted to a map here, so postJson receives that map
                // rather than the raw string.
                MFENetwork.postJson(args.length > 0 && args[0] != null ? (Map<String, Object>) e.a(
                    ((String) args[0]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null,
                    args.length > 1 && args[1] != null ? ((JSCallback) args[1]) : null,
                    args.length > 2 && args[2] != null ? ((JSCallback) args[2]) : null);
                return null;
            // Unknown method names are ignored and return null.
            default:
                return null;
        }
    }
}
