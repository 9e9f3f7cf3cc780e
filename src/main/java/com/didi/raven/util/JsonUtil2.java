package com.didi.raven.util;

import com.google.gson.Gson;

public final class JsonUtil2 {

    private static final Gson GSON = new Gson();

    private JsonUtil2() {
    }

    public static String toJson(Object o) {
        try {
            return GSON.toJson(o);
        } catch (RuntimeException e) {
            return String.valueOf(o);
        }
    }
}
