/*
 * Exposes MFEStorage's key-value methods to Hummer JS as "MFEStorage". dispatchCall turns the key
 * into a string for every method and converts setData's second argument through e.a with a HashMap
 * TypeToken. It returns the results of exist and getData to JS, while setData, remove and unknown
 * names return null.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.core.b.e;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Hummer component wrapper for MFEStorage
 */
public class StorageComponent extends com.didi.hummer.render.component.base.BaseInvoker {

    @Override
    public String getName() {
        return "MFEStorage";
    }

    protected MFEStorage createStorage(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return new MFEStorage();
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return createStorage(context, args);
    }

    @Override
    protected Object invoke(Object obj, String name, Object[] args) {
        // The cast throws ClassCastException if obj is not an MFEStorage.
        return dispatchCall((MFEStorage) obj, name, args);
    }

    protected Object dispatchCall(MFEStorage storage, String name, Object[] args) {
        switch (name) {
            case "exist":
                // The boolean result is autoboxed to Boolean for the Object return. A missing or
                // null key is passed on as null.
                return MFEStorage.exist(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
            case "setData":
                // The TypeToken names HashMap because setData's parameter is declared as HashMap,
                // not Map. The String cast on argument 1 throws if JS passes anything else.
                MFEStorage.setData(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? (HashMap<String, Object>) e.a(
                    ((String) args[1]),
                    new TypeToken<HashMap<String, Object>>(
                    ) {
                    }.getType()
                ) : null
                );
                return null;
            case "getData":
                // The stored String goes back to JS as returned by the service.
                return MFEStorage.getData(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
            case "remove":
                MFEStorage.remove(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
                return null;
            // Unknown method names do nothing and return null.
            default:
                return null;
        }
    }
}
