package com.didi.sdk.numsecurity.prefrence;

import android.content.Context;

/**
 * Whether the driver still has to see the guide dialog.
 */
public class NsPrefrence {

    private static final String SP_NAME = "num_security_pref";
    private static final String KEY_DRIVER_FIRST_USE = "driver_first_use";

    public static boolean isDriverFirstUse(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_DRIVER_FIRST_USE, true);
    }

    public static void setDriverFirstUseFlag(Context context, boolean firstUse) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_DRIVER_FIRST_USE, firstUse).apply();
    }
}
