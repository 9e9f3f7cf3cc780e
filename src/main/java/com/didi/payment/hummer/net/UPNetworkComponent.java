/*
 * Dispatches script calls named get, post and download to the static methods of UPNetwork,
 * converting the raw argument array into typed parameters. Every branch, including unknown names,
 * returns null, because those methods report results only through callbacks.
 */
package com.didi.payment.hummer.net;

import com.didi.hummer.core.b.e;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class UPNetworkComponent  extends com.didi.hummer.render.component.base.BaseInvoker {

    @Override
    public String getName() {
        return "UPNetwork";
    }

    @Override
    protected Object invoke(Object object, String name, Object[] args) {
        return callNetworkMethod((UPNetwork) object, name, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return createUPNetwork(context, args);
    }

    protected UPNetwork createUPNetwork(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return new UPNetwork();
    }

    protected Object callNetworkMethod(UPNetwork object, String name, Object[] args) {
        switch (name) {
            case "get":
                // The request arrives as a String and is turned into a Map by e.a with a Map type
                // token. A non-String first argument fails the cast with ClassCastException. A
                // missing one passes null, which get treats as an invalid request.
                UPNetwork.get(
                        args.length > 0 && args[0] != null ? (Map) e.a((String) args[0], new TypeToken<Map>(){}.getType()) : null,
                        args.length > 1 && args[1] != null ? (com.didi.hummer.core.engine.JSCallback) args[1] : null,
                        args.length > 2 && args[2] != null ? (com.didi.hummer.core.engine.JSCallback) args[2] : null
                );
                return null;
            case "post":
                // Same argument handling as get: JSON text becomes a Map, then the success and
                // failure callbacks are taken by position.
                UPNetwork.post(
                        args.length > 0 && args[0] != null ? (Map) e.a((String) args[0], new TypeToken<Map>(){}.getType()) : null,
                        args.length > 1 && args[1] != null ? (com.didi.hummer.core.engine.JSCallback) args[1] : null,
                        args.length > 2 && args[2] != null ? (com.didi.hummer.core.engine.JSCallback) args[2] : null
                );
                return null;
            case "download":
                // download takes its url and path as text through String.valueOf, and its only
                // callback comes from the third slot.
                UPNetwork.download(
                        args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                        args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null,
                        args.length > 2 && args[2] != null ? (com.didi.hummer.core.engine.JSCallback) args[2] : null
                );
                return null;
            default:
                return null;
        }

    }
}
