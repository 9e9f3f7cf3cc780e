package com.didichuxing.foundation.util;

import android.content.Context;
import android.os.Build;

public final class SystemUtils {

    private SystemUtils() {
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
