package com.didi.sdk.util;

import android.content.Context;

public final class ConnectivityUtil {

    private ConnectivityUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }
}
