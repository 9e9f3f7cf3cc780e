package com.didi.nav.sdk.common.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息。
 */
public class DeviceUtil {
    /** The device identifier records are sent with: the Android id, empty when unknown. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
