/*
 * Small device helpers: a device identifier lookup and a check for whether the package "cmb.pb" is
 * installed.
 */
package com.didi.universal.pay.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didichuxing.security.safecollector.SafeCollector;

public class AppUtil {

    /**
     * 获取设备卡唯一标识
     */
    public static String getDeviceId(Context context) {
        return SafeCollector.getDeviceId(context);
    }

    public static boolean isCmbInstalled(Context context) {
        PackageInfo info = null;
        // NameNotFoundException means the package is absent, so info stays null and the method
        // returns false.
        try {
            info = context.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return info != null;
    }

}
