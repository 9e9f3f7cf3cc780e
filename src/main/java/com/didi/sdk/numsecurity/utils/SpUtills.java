package com.didi.sdk.numsecurity.utils;

import android.content.Context;

/**
 * String values of the number-protection SDK kept in its own shared preferences.
 */
public class SpUtills {

    private static final String SP_NAME = "num_security_sp";

    public static void push(String key, String value, Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(String key, Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
