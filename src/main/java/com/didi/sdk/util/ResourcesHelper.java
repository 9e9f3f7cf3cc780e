package com.didi.sdk.util;

import android.content.Context;

public final class ResourcesHelper {

    private ResourcesHelper() {
    }

    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    public static String getString(Context context, int resId, Object... args) {
        return context == null ? "" : context.getString(resId, args);
    }

    public static int getColor(Context context, int resId) {
        return context == null ? 0 : context.getResources().getColor(resId);
    }
}
