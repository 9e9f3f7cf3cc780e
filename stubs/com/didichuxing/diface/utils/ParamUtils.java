// Stand-in for the DiFace face-verification SDK: extra parameters sent with each request (as a JSON object).
package com.didichuxing.diface.utils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ParamUtils {

    private static final Map<String, Object> EXTRA = new LinkedHashMap<>();

    private ParamUtils() {
    }

    public static synchronized void put(String key, Object value) {
        EXTRA.put(key, value);
    }

    public static synchronized String getExtra() {
        return new JSONObject(EXTRA).toString();
    }
}
