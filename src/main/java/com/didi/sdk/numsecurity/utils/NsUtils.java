package com.didi.sdk.numsecurity.utils;

import android.content.Context;

public class NsUtils {

    /** The Uber-branded host app. */
    public static boolean isUber(Context context) {
        return context != null && context.getPackageName().contains("uber");
    }

    /** The hitch (Bts) host app. */
    public static boolean isBts(Context context) {
        return context != null && context.getPackageName().contains("bts");
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
