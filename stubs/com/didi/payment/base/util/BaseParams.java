// Stand-in for the payment base library's parameter map (com.didi.payment.base.util): typed reads
// from a map of parameters, with a fallback value.
package com.didi.payment.base.util;

import java.util.HashMap;
import java.util.Map;

public class BaseParams {

    protected final Map<String, Object> params = new HashMap<>();

    public BaseParams(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public void addParams(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public boolean containsKey(String key) {
        return params.containsKey(key);
    }

    public boolean hasKey(String key) {
        return params.containsKey(key);
    }

    public boolean has(String key) {
        return params.containsKey(key);
    }

    public Object getObject(String key) {
        return params.get(key);
    }

    public String getString(String key, String fallback) {
        Object value = params.get(key);
        return value == null ? fallback : String.valueOf(value);
    }

    public int getInt(String key, int fallback) {
        Object value = params.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getMap(String key) {
        Object value = params.get(key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    /** All the parameters. */
    public Map<String, Object> getMap() {
        return params;
    }
}
