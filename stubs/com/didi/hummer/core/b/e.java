// Stand-in for the Hummer JS engine's Gson helper (JS passes objects as JSON text).
package com.didi.hummer.core.b;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class e {
    private static final Gson GSON = new Gson();

    public static <T> T a(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** Whether the text is a JSON object. */
    public static boolean b(String s) {
        return s != null && s.trim().startsWith("{") && s.trim().endsWith("}");
    }

    /** Whether the text is a JSON array. */
    public static boolean c(String s) {
        return s != null && s.trim().startsWith("[") && s.trim().endsWith("]");
    }
}
