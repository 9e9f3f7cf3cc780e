package com.didi.sdk.util;

import android.content.Context;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(Context context, int resId) {
        return ResourcesHelper.getString(context, resId);
    }
}
