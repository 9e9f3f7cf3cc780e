// Stand-in for the Apollo remote-config SDK: the parameters of a toggle's experiment.
package com.didichuxing.apollo.sdk;

import java.util.Collections;
import java.util.Map;

public class ApolloParams {

    private final boolean hit;
    private final Map<String, Object> values;

    ApolloParams(boolean hit, Map<String, Object> values) {
        this.hit = hit;
        this.values = values == null ? Collections.<String, Object>emptyMap() : values;
    }

    /** Whether the toggle's experiment applies (the toggle is allowed). */
    public boolean isHit() {
        return hit;
    }

    /**
     * The parameter converted to the type of the default; the default when missing or not
     * convertible.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key, T defaultValue) {
        Object v = values.get(key);
        if (v == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(v) && !(defaultValue instanceof Number)) {
            return (T) v;
        }
        try {
            String s = String.valueOf(v);
            if (defaultValue instanceof String) {
                return (T) s;
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf((int) Double.parseDouble(s));
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf((long) Double.parseDouble(s));
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(s);
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(s);
            } else if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(s);
            }
        } catch (RuntimeException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    public <T> T get(String key, T defaultValue) {
        return getParam(key, defaultValue);
    }

    public <T> T getValue(String key, T defaultValue) {
        return getParam(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getParam(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getParam(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return getParam(key, defaultValue);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
