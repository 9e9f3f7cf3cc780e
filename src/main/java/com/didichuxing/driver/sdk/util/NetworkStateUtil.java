package com.didichuxing.driver.sdk.util;

import android.content.Context;

public final class NetworkStateUtil {

    private NetworkStateUtil() {
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }
}
