package com.didi.sdk.util;

public final class FastClickUtil {

    private FastClickUtil() {
    }

    public static boolean isFastClick() {
        return NetworkUtil.isFastClick();
    }
}
