package com.didi.nav.sdk.common.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.provider.Settings;

/**
 * 系统信息：应用版本和设备标识。
 */
public class SystemUtil {
    public static String getAppVersion(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device identifier the report is sent with: the Android id. */
    public static String getImei(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
