// Stand-in for the payment base library's map reader (com.didi.payment.base.utils.MapHelper): typed
// reads from the parameter map the JS bridge or the host hands over, with a fallback value.
package com.didi.payment.base.utils;

import java.util.Map;

public class MapHelper {

    private final Map<String, ?> map;

    public MapHelper(Map<String, ?> map) {
        this.map = map;
    }

    public boolean has(String key) {
        return map != null && map.containsKey(key);
    }

    public String getString(String key, String fallback) {
        Object value = map == null ? null : map.get(key);
        return value == null ? fallback : String.valueOf(value);
    }

    public int getInt(String key, int fallback) {
        Object value = map == null ? null : map.get(key);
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
        Object value = map == null ? null : map.get(key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }
}
