/*
 * Derives a device identifier from the Android ID, CPU serial number and IMEI, hashes them, and
 * caches the result in a static field for the life of the process. setContext must be called
 * before getAndroidId or getDeviceId, because both read the static context.
 */
package com.didi.one.login.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;

public class DeviceIdUtil {

    private static Context context;

    public static void setContext(Context context) {
        DeviceIdUtil.context = context;
    }

    private static String deviceId;
    private static String defaultValue = "";

    public static String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the cached value once it is non-empty. Otherwise it labels each part with "1_", "2_"
     * and "3_" and hashes the combined string. A null part becomes the text "null" through string
     * concatenation and is not an error.
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        String androidId = getAndroidId();
        String cpuId = SystemUtil.getCPUSerialno();
        String imei = SystemUtil.getIMEI();

        deviceId = com.didichuxing.foundation.util.HashUtil.hash("1_" + androidId + "2_" + imei + "3_" + cpuId);

        return deviceId;
    }
}
