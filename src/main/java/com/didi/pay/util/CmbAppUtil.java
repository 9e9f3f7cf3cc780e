package com.didi.pay.util;

import android.content.Context;

import com.didi.universal.pay.sdk.util.AppUtil;

/**
 * The China Merchants Bank app on this phone.
 */
public class CmbAppUtil {

    /** Whether the bank's app is installed (the package manager knows it), so it can pay. */
    public static boolean isAppAvailable(Context context) {
        return context != null && AppUtil.isCmbInstalled(context);
    }
}
