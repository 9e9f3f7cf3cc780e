// Stand-in for the maker's safety base SDK (dfbasesdk): JSON helpers.
package com.didichuxing.dfbasesdk.utils;

import com.google.gson.Gson;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
