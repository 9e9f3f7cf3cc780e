// Stand-in for the maker's security safe-collector SDK (device and app facts for risk headers).
package com.didichuxing.security.safecollector;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

/**
 * Reads the device and app facts the risk and header code sends, from the platform's own APIs.
 * Values that cannot be read come back as "".
 */
public final class SafeCollector {

    private static volatile Context appContext;

    private SafeCollector() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** True once {@link #init(Context)} has run. */
    public static boolean isEnabled() {
        return appContext != null;
    }

    public static String getPackageName(Context context) {
        return context != null ? context.getPackageName() : "";
    }

    public static String getAppIdentifier(Context context) {
        return getPackageName(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo ai = context.getApplicationInfo();
        CharSequence label = ai != null ? context.getPackageManager().getApplicationLabel(ai) : null;
        return label != null ? label.toString() : "";
    }

    /** The Android id, which stays the same for this app on this device. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** Device fingerprint: SHA-1 of the device id, model and build fingerprint, in hex. */
    public static String getDdfp(Context context) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] hash = md.digest((getDeviceId(context) + "|" + Build.MODEL + "|" + Build.FINGERPRINT).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhone(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm != null ? tm.getLine1Number() : null;
            return number != null ? number : "";
        } catch (Exception e) {
            // No READ_PHONE_STATE permission.
            return "";
        }
    }

    public static String getModel(Context context) {
        return Build.MODEL != null ? Build.MODEL : "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
    }

    public static String getOsVersion(Context context) {
        return getOsVersion();
    }

    public static String getOsType(Context context) {
        return "android";
    }

    public static String getOsName(Context context) {
        return "Android";
    }

    /** The start of the build fingerprint up to the first '/', i.e. the brand. */
    public static String getFingerprintPrefix(Context context) {
        String fp = Build.FINGERPRINT != null ? Build.FINGERPRINT : "";
        int slash = fp.indexOf('/');
        return slash > 0 ? fp.substring(0, slash + 1) : fp;
    }

    /** The first non-loopback IPv4 address of the device. */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no network interfaces readable
        }
        return "";
    }

    /** The package of the task in front, or this app's package when it cannot be read. */
    public static String getTopPackageName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am != null ? am.getRunningTasks(1) : null;
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            // not allowed on this platform version
        }
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
