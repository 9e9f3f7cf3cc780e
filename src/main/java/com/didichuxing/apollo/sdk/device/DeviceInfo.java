/*
 * Collects device and app identity values for the SDK: OS release, IMEI, app version name and
 * code, a platform tag, and a device key. IMEI, version name and version code are read once from
 * system services and kept in static fields, so later calls return the cached value without a new
 * lookup. Failed lookups are not cached, so the next call tries again. The device key joins the
 * IMEI with several build fields and hashes the result with md5.
 */
package com.didichuxing.apollo.sdk.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {

    /**
     * These caches are filled by the getters on their first successful lookup; null means the
     * value has not been read yet.
     */
    private static Integer versionCode;
    private static String versionName;
    private static String imei;

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE == null ? "unknown" : Build.VERSION.RELEASE;
    }

    /**
     * 获取IMEI。
     */
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        if (imei != null) {
            return imei;
        }
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // If the telephony service is missing or getDeviceId throws, imei stays null, so null is
        // returned and the next call repeats the lookup.
        if (tm != null) {
            try {
                imei = tm.getDeviceId();
            } catch (Throwable e) {
                LogUtils.error("getIMEI: " + e.getMessage());
            }
        }
        return imei;
    }

    /**
     * 获取VersionName。
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        if (versionName != null) {
            return versionName;
        }
        String packageName = context.getPackageName();
        try {
            // Only a successful lookup is stored; the empty-string fallback below is returned
            // without being cached.
            versionName =
                    context.getPackageManager()
                            .getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
            return versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5(String text) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The text is turned into bytes with the platform default charset, so the same text
            // could hash differently under another default.
            digest.update(text.getBytes());
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

        // 每个字节不补零
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            hex.append(Integer.toHexString(0xFF & hash[i]));
        }

        return hex.toString();
    }

    public static String getUKey(Context context) {
        // Null build fields become empty strings, so each present field adds its text and an
        // absent one adds nothing.
        String uKey = md5(DeviceInfo.getImei(context)
                + (Build.FINGERPRINT == null ? "" : Build.FINGERPRINT)
                + (Build.DISPLAY == null ? "" : Build.DISPLAY)
                + (Build.HARDWARE == null ? "" : Build.HARDWARE)
                + (Build.BOARD == null ? "" : Build.BOARD));
        LogUtils.debug("uKey: " + uKey);
        return uKey;
    }

    /**
     * 获取VersionCode。
     */
    public static int getVersionCode(Context context) {
        // Without a context this returns the fallback 1, the same value used when the package
        // lookup fails, and nothing is cached.
        if (context == null) {
            return 1;
        }
        if (versionCode != null) {
            return versionCode;
        }
        String packageName = context.getPackageName();
        try {
            versionCode =
                    context.getPackageManager()
                            .getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionCode;
            return versionCode;
        } catch (Exception e) {
            return 1;
        }
    }

    public static String getPlatform() {
        return "android";
    }

}
