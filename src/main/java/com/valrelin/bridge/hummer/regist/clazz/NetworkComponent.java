package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.core.b.e;
import com.didi.hummer.core.engine.a_2;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Hummer component wrapper for MFENetwork
 */
public class NetworkComponent extends com.didi.hummer.render.component.a.c {

    @Override
    public String a() {
        // Script-visible name; it must stay in step with the JS caller.
        return "MFENetwork";
    }

    protected MFENetwork createNetwork(com.didi.hummer.core.engine.c context, Object[] args) {
        return new MFENetwork();
    }

    @Override
    protected Object b(com.didi.hummer.core.engine.c context, Object[] args) {
        return createNetwork(context, args);
    }

    @Override
    protected Object a(Object obj, String name, Object[] args) {
        // Only get, post and postJson are handled; anything else returns null.
        return dispatchCall((MFENetwork) obj, name, args);
    }

    protected Object dispatchCall(MFENetwork network, String name, Object[] args) {
        switch (name) {
            case "get":
                // args[0] must be a JSON string, which is parsed into a map. args[1] and args[2]
                // must be a_2 callbacks. Missing entries become null.
                MFENetwork.get(args.length > 0 && args[0] != null ? (Map<String, Object>) e.a(
                    ((String) args[0]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null,
                    args.length > 1 && args[1] != null ? ((a_2) args[1]) : null,
                    args.length > 2 && args[2] != null ? ((a_2) args[2]) : null);
                // The result comes back through the callbacks, not through the return value.
                return null;
            case "post":
                MFENetwork.post(args.length > 0 && args[0] != null ? (Map<String, Object>) e.a(
                    ((String) args[0]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null,
                    args.length > 1 && args[1] != null ? ((a_2) args[1]) : null,
                    args.length > 2 && args[2] != null ? ((a_2) args[2]) : null);
                return null;
            case "postJson":
                MFENetwork.postJson(args.length > 0 && args[0] != null ? (Map<String, Object>) e.a(
                    ((String) args[0]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null,
                    args.length > 1 && args[1] != null ? ((a_2) args[1]) : null,
                    args.length > 2 && args[2] != null ? ((a_2) args[2]) : null);
                return null;
            default:
                return null;
        }
    }
}
