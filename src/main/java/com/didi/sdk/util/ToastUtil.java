package com.didi.sdk.util;

import android.content.Context;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, CharSequence text) {
        ToastHelper.show(context, text);
    }
}
