package com.didichuxing.driver.sdk.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.didichuxing.driver.sdk.DriverApplication;

import java.util.UUID;

/**
 * Device facts. Telephony identifiers (IMEI, IMSI, ICCID) are not read; the Android id stands in
 * where a device id is needed.
 */
public final class DeviceUtil {

    private static volatile String uuid;

    private DeviceUtil() {
    }

    public static String getAndroidId() {
        return getAndroidId(DriverApplication.getInstance());
    }

    private static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String getImei(Context context) {
        return getAndroidId(context);
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getIccid(Context context) {
        return "";
    }

    public static String getSdid() {
        return getAndroidId();
    }

    /** A random id made once per process run. */
    public static String getUUID(Context context) {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCpuInfo() {
        return Build.HARDWARE;
    }

    /** Appended to the WebView user agent: " didi.driver/<version> (<model>)". */
    public static String getUserAgentSuffix(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            // unknown version
        }
        return " didi.driver/" + version + " (" + Build.MODEL + ")";
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Splash ads need API 21+. */
    public static boolean isSplashAdSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
