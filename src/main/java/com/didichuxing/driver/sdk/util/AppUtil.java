/*
 * Static helpers for the driver app: random values, device and storage facts, package and version
 * data, crash report text, channel lookup, dialing and call-log upload. Version, package and
 * channel values are computed once and kept in volatile static fields with double-checked locking,
 * and the package info, version name, version code and package name getters all share the
 * DeviceUtil class lock. The channel is found in a marker entry inside the installed APK, written
 * in the background to a file in the log directory, and read back from there, with values that are
 * not five or six digits reported as tampering.
 */
package com.didichuxing.driver.sdk.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.LauncherActivity;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.upload.CollectRequestSender;
import com.garvidor.didi.util.PassengerEventTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AppUtil {

    /**
     * 获取一个出[min,max]之间的随机数（包含min、max）
     */
    public static int randomInt(int max, int min) {
        Random rand = new Random();
        // The argument order is max first: with max 5 and min 2, nextInt(4) gives 0..3, shifted to
        // 2..5. If max is below min the bound is zero or negative and nextInt throws
        // IllegalArgumentException. A new Random is made on every call.
        return rand.nextInt(max - min + 1) + min;
    }

    /**
     * Each character is picked uniformly from the 36-character alphabet of lowercase letters and
     * digits; length 0 gives an empty string and a negative length throws before anything is
     * built.
     */
    public static String randomString(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        }

        Random rand = new Random();
        String tmp = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(tmp.charAt(rand.nextInt(tmp.length())));
        }
        return sb.toString();
    }


    /**
     * 自动获取网络时间
     */
    public static void enableAutoTime(Context context) {
        // Each setting is written in its own try, so if automatic time cannot be written the
        // time-zone setting is still attempted; failures are only printed, never rethrown.
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.AUTO_TIME, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果应用处于后台，则将其置于前台
     */
    public static void ensureLauncherShown(Context context) {
        // The foreground answer comes from DriverApplication's own tracking; the launcher is
        // started only when that reports the app is not in the foreground.
        if (!isAppActive(context)) {
            startLauncherActivity(context);
        }
    }

    /**
     * 应用是否为前台状态
     */
    public static boolean isAppActive(Context context) {
        return DriverApplication.getInstance().isInForeground();
    }

    /**
     * Start up activity.
     */
    public static void startLauncherActivity(Context context) {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, LauncherActivity.class);
        // NEW_TASK lets a non-activity context start the activity, and RESET_TASK_IF_NEEDED brings
        // the app's existing task forward the way a home-screen launch does.
        intent.addFlags(Intent.
                FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Nothing starts when the context is null or no activity resolves for the intent; a
        // SecurityException from the system is logged instead of thrown.
        if (context != null && context.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                context.startActivity(intent);
            } catch (SecurityException e) {
                Logger.getInstance().e("Not allowed to start activity Intent{ act=android.intent.action.MAIN cat=[android.intent.category.LAUNCHER]");
            }
        }
    }

    /**
     * 是否有电话进来
     */
    public static boolean isInCall(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and off-hook both count as in a call; only the idle state returns false.
        return telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * 返回可用存储空间大小，单位是MB
     */
    public static int getAvailableDataMb() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free bytes are free blocks times block size, divided twice by 1024 for megabytes:
            // 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes, which is 3906 MB after
            // integer division. Any failure reads as 0.
            return (int) (availableBlocks * blockSize / 1024 / 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 返回总存储空间大小，单位是MB
     */
    public static int getTotalDataMb() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Same calculation over every block of the data partition; 0 on failure, so callers
            // cannot tell an error from an empty volume.
            return (int) (blockSize * totalBlocks / 1024 / 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 手机是否安装了某个应用
     */
    public static boolean isAnyPackageInstalled(String packageName) {

        // Takes a comma-separated list and answers true as soon as any one name resolves; names
        // are used exactly as split, so spaces around commas stay part of the name. Null or empty
        // input, or any unexpected error, gives false.
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            String[] pkgNames = packageName.split(",");
            PackageManager pm = DriverApplication.getInstance().getPackageManager();
            if (pkgNames != null) {
                for (int i = 0; i < pkgNames.length; i++) {
                    try {
                        PackageInfo info = pm.getPackageInfo(pkgNames[i], PackageManager.GET_ACTIVITIES);
                        if (info != null) {
                            return true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Lazily filled caches; volatile so the unlocked first check in each getter sees values
     * published under the lock.
     */
    private volatile static String versionName;
    private volatile static int versionCode;
    private volatile static PackageInfo packageInfo;
    private volatile static String packageName;

    /**
     * Double-checked lookup; if it fails the cache stays null, so null is returned now and the
     * next call tries again.
     */
    public static PackageInfo getPackageInfo(Context context) {
        if (packageInfo == null) {
            synchronized (DeviceUtil.class) {
                if (packageInfo == null) {
                    try {
                        // getPackageName takes the same DeviceUtil lock again; Java monitors are
                        // reentrant, so this nested call does not block.
                        packageInfo = context.getPackageManager().getPackageInfo(getPackageName(context), PackageManager.GET_CONFIGURATIONS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return packageInfo;

    }

    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            synchronized (DeviceUtil.class) {
                // An empty cache triggers a lookup, so a failed lookup (stored as "") or a null or
                // empty version name is looked up again on every call.
                if (TextUtils.isEmpty(versionName)) {
                    PackageInfo info = getPackageInfo(context);
                    versionName = info == null ? "" : info.versionName;
                }
            }
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        if (versionCode == 0) {
            synchronized (DeviceUtil.class) {
                if (versionCode == 0) {
                    PackageInfo info = getPackageInfo(context);
                    // Without package info the value falls back to 1, which is nonzero and
                    // therefore stays cached for the rest of the process.
                    versionCode = info == null ? 1 : info.versionCode;
                }
            }
        }

        return versionCode;
    }

    public static String getPackageName(Context context) {
        if (TextUtils.isEmpty(packageName)) {
            synchronized (DeviceUtil.class) {
                if (TextUtils.isEmpty(packageName)) {
                    packageName = context.getPackageName();
                }
            }
        }
        return packageName;
    }

    public static int getMemoryClassMb(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getMemoryClass();
    }

    public static String buildCrashReport(Context context, Throwable ex) {
        StringBuilder sb = new StringBuilder();

        sb.append(buildDeviceInfo(context));
        sb.append("\n");
        sb.append("channel: ").append(MarketChannelHelper.getChannelID()).append("\n");
        // Crash time is the current time to the millisecond, formatted at report time rather than
        // at the moment of the crash.
        sb.append("crashtime: ").append(TimeUtil.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS"))
                .append("\n");
        sb.append("crashlog:").append("\n");
        sb.append(formatThrowable(ex, true));
        // ex.getCause is called directly, so ex must be non-null even though formatThrowable
        // accepts null. The loop appends the root block and then one Caused by block per cause
        // until getCause returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            sb.append(formatThrowable(cause, false));
            cause = cause.getCause();
        }

        return sb.toString();
    }

    public static String buildDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("device: ").append(Build.MANUFACTURER).append(" ").append(DeviceUtil.getModel())
                .append("(").append(Build.VERSION.RELEASE).append(")\n");
        // A missing driver phone is printed as the text null so the phone line is always present.
        String phone = SessionInfoFacade.getInstance().getDriverPhone();
        if (phone == null) {
            phone = "null";
        }
        sb.append("phone: ").append(phone).append("\n");
        sb.append("imei: ").append(DeviceUtil.getImei(context)).append("\n");
        sb.append("app_ver: ").append(AppUtil.getVersionName(context));

        return sb.toString();
    }

    private static String formatThrowable(Throwable ex, boolean isRoot) {
        if (ex == null) return "";

        StringBuilder sb = new StringBuilder();
        String causeTag = "";
        if (!isRoot) {
            causeTag = "Caused by: ";
        }
        // Each block is a header of class name and message, then one tab-indented at: line per
        // stack frame, e.g. at: com.x.Foo.bar(Foo.java:42).
        sb.append(causeTag).append(ex.getClass().getName()).append(": ").append(ex.getLocalizedMessage()).append("\n");
        StackTraceElement[] stackTrace = ex.getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            for (StackTraceElement elem : stackTrace) {
                sb.append("\tat: ").append(elem.getClassName()).append(".").append(elem.getMethodName())
                        .append("(").append(elem.getFileName()).append(":").append(elem.getLineNumber()).append(")").append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Reverses in place and returns the same array: for length 5 the loop runs twice, swapping
     * indices 0 with 4 and 1 with 3 and leaving the middle; a null array throws.
     */
    public static byte[] reverseBytes(byte[] buffer) {
        for (int i = 0; i < buffer.length >> 1; i++) {
            byte b = buffer[i];
            buffer[i] = buffer[buffer.length - i - 1];
            buffer[buffer.length - i - 1] = b;
        }

        return buffer;
    }

    /**
     * Channel read back from the LOCALCHANNEL file; set only after a successful read.
     */
    private volatile static String localChannel;

    public static void updateLocalChannelAsync() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // getLocalChannel reads and caches the file first; the APK channel is written only
                // when nothing could be read, so an existing file is left unchanged. The write
                // does not update the cache, so a later getLocalChannel reads the new file.
                if (StringUtils.isEmpty(AppUtil.getLocalChannel())) {
                    writeLocalChannelFile();
                }

            }
        });
    }

    private static void writeLocalChannelFile() {
        String channelId = getChannelId();
        String logDir = AppStorage.getLogDir().getAbsolutePath();
        OutputStream os = null;
        try {
            // FileOutputStream truncates any existing file, which then holds the APK channel as
            // UTF-8 text.
            os = new FileOutputStream(new File(logDir, "LOCALCHANNEL"));
            OutputStreamWriter ow = new OutputStreamWriter(os, "utf-8");
            ow.write(channelId);
            ow.flush();
            ow.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static String getLocalChannel() {
        if (StringUtils.isEmpty(localChannel)) {
            String logDir = AppStorage.getLogDir().getAbsolutePath();
            InputStream is = null;
            try {
                File tmp = new File(logDir, "LOCALCHANNEL");
                is = new FileInputStream(tmp);
                // At most 20 bytes are read, so longer content is cut. A missing file, or an empty
                // one (read returns -1 and the String constructor throws), ends in the catch,
                // leaving the cache empty and making the method return null.
                byte[] encode = new byte[20];
                int count = is.read(encode);
                localChannel = new String(encode, 0, count, "utf-8");
                // Validation runs only after a fresh read from the file, not when the cached value
                // is returned.
                reportLocalChannel();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return localChannel;
    }

    private static void reportLocalChannel() {
        if (StringUtils.isEmpty(localChannel)) {
            return;
        }
        // Anything but five or six digits, such as abc12 or 1234, is sent as a channel-tamper
        // event carrying the raw value.
        if (!localChannel.matches("^\\d{5,6}$")) {
            Map<String, Object> param = new HashMap<>();
            param.put("lchannelId", localChannel);
            PassengerEventTracker.trackRdChannelTamper(param);
        }
    }

    private volatile static String channelId;

    public static String getChannelId() {
        if (StringUtils.isEmpty(channelId)) {
            synchronized (AppUtil.class) {
                if (StringUtils.isEmpty(channelId)) {
                    // sourceDir is the path of the installed base APK, which is opened as a zip
                    // archive and scanned entry by entry.
                    String apkRoot = DriverApplication.getInstance().getApplicationInfo().sourceDir;
                    ZipFile zipfile = null;
                    String zipEntryName = "";
                    try {
                        zipfile = new ZipFile(apkRoot);
                        Enumeration<?> entries = zipfile.entries();

                        while (entries.hasMoreElements()) {
                            ZipEntry entry = ((ZipEntry) entries.nextElement());
                            String entryName = entry.getName();
                            // The scan stops at an entry named .. or ../, leaving the name empty
                            // so the default channel applies.
                            if ("..".equals(entryName) || "../".equals(entryName)) {
                                break;
                            }
                            // The first entry whose name contains the marker wins, e.g.
                            // META-INF/dididriverchannel_12345.
                            if (entryName.contains("dididriverchannel")) {
                                zipEntryName = entryName;
                                break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (zipfile != null) {
                            try {
                                zipfile.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The name is split on underscores and the second part is the channel:
                    // META-INF/dididriverchannel_12345 gives 12345. An empty name or a trailing
                    // underscore leaves fewer than two parts, because split drops trailing empty
                    // strings; an empty second part, as in a__b, reaches the else branch; all of
                    // these use the default. Since the result is never empty, the APK is scanned
                    // at most once per process.
                    String[] paramArr = zipEntryName.split("_");
                    if (paramArr == null || paramArr.length < 2) {
                        channelId = "20679";
                    } else if (!TextUtils.isEmpty(paramArr[1])) {
                        channelId = paramArr[1];
                    } else {
                        channelId = "20679";
                    }
                }
            }
        }
        return channelId;
    }


    public static Intent createDialIntent() {

        // Uses the server-configured customer-service number, falling back to a built-in number
        // when none is set; ACTION_DIAL only opens the dialer with the number filled in and does
        // not place the call.
        String tel = ServerConfigAccess.getInstance().getCustomerServiceTel();
        if (TextUtils.isEmpty(tel)) {
            tel = "4000000000";
        }
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
    }


    public static void dialServiceHotline(Context ctx) {
        try {
            // A missing dialer is logged rather than thrown; other exceptions reach the caller.
            ctx.startActivity(createDialIntent());
        } catch (ActivityNotFoundException e) {
            Logger.getInstance().e(Log.getStackTraceString(e));
        }
    }

    public static void uploadCallLog(String orderId) {
        // Each call builds a fresh map with the order id, driver phone (possibly null), version
        // name, system_type 1 and the call-log event id, and hands it to a new
        // CollectRequestSender.
        Map<String, String> params = new HashMap<>();
        String driverPhone = SessionInfoFacade.getInstance().getDriverPhone();
        String appVersion = AppUtil.getVersionName(DriverApplication.getInstance());
        params.put("order_id", orderId);
        params.put("driver_phone", driverPhone);
        params.put("system_type", "1");
        params.put("app_version", appVersion);
        params.put("event_id", "g_d2p_call_log");
        CollectRequestSender sender = new CollectRequestSender();
        sender.uploadLog(params, null);
    }

    public static String getCarrierName() {
        TelephonyManager telephonyManager = (TelephonyManager) DriverApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the SIM's mobile country and network code; codes not in the
        // table, or an empty value when no SIM is present, give UNKNOWN.
        String operator = telephonyManager.getSimOperator();
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                // 中国移动
                return "CMCC";
            } else if (operator.equals("46001")) {
                // 中国联通
                return "CU";
            } else if (operator.equals("46003")) {
                // 中国电信
                return "CT";
            }
        }

        return "UNKNOWN";
    }

    private AppUtil() {
    }
}
