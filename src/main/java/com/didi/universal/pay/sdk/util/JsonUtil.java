package com.didi.universal.pay.sdk.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson helpers of the cashier; malformed or empty JSON gives null.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T objectFromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogUtil.fi("JsonUtil", "objectFromJson failed: " + e.getMessage());
            return null;
        }
    }
}
