// Stand-in for the Hummer JS engine: a JS object (the global context, a page, a component's value).
// It holds the properties set on it; calling a property that holds a function runs that function.
package com.didi.hummer.core.engine;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSContext {
    private final Map<String, Object> properties = new LinkedHashMap<>();

    /** Sets a property of this object. */
    public void a(String key, Object value) {
        properties.put(key, value);
    }

    /** A number property as a long (0 when unset). */
    public long b(String key) {
        Object v = properties.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    /** Keeps this value alive while native code holds it (nothing to do without a JS heap). */
    public void j() {
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    /** Calls the function held in a property; undefined (null) when there is none. */
    public Object a(String funcName, Object... args) {
        Object func = properties.get(funcName);
        if (func instanceof JSCallback) {
            return ((JSCallback) func).call(args);
        }
        if (func instanceof com.didi.hummer.core.engine.a.a_2) {
            return ((com.didi.hummer.core.engine.a.a_2) func).a(args);
        }
        return null;
    }
}
