/*
 * Gathers static helpers used across the app: checks of network, Wi-Fi, notification and overlay
 * state; opening system settings pages with fallbacks when a page is missing; confirm dialogs for
 * location errors; switching mobile data through reflective calls on ConnectivityManager;
 * rounding, coordinate and span formatting; external folder paths and copying the installed APK
 * into the upgrade folder; and hex-encoded AES decryption. Helpers that take no context use the
 * DriverApplication instance. The only state kept between calls is the cached typeface and
 * lastClickTime, which isRepeatedCall reads and updates.
 */
package com.garvidor.didi.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.foundation.util.FileSizeUtil;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {
    /**
     * Time, in milliseconds, of the last call that isRepeatedCall let through; it starts at 0, so
     * the first call is never treated as repeated.
     */
    private static long lastClickTime;
    private static Typeface typeface;

    public static Typeface loadTypeface() {
        if (StringUtils.isEmpty("")) {
            return null;
        }
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(DriverApplication.getInstance().getAssets(), "");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return typeface;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            if (netInfo.isRoaming()) return true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tries the location settings page first, then the general settings page, and shows the
     * location error dialog for errorLev only when neither can be started; both starts use request
     * code 100.
     */
    public static void openLocationSettings(Activity activity, PermissionSwitchUtils.PermissionSwitchState errorLev) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            activity.startActivityForResult(intent, 100);
        }
        catch (ActivityNotFoundException e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivityForResult(intent, 100);
            }
            catch (Exception ee) {
                // This catch takes any exception, while the outer one takes only
                // ActivityNotFoundException, so other failures of the first start reach the
                // caller.
                showLocationErrorDialog(errorLev);
            }
        }
    }

    /**
     * A null level shows nothing; the GPS-only and network-only levels each get their own message,
     * and every other level gets the general GPS error text.
     */
    public static void showLocationErrorDialog(PermissionSwitchUtils.PermissionSwitchState errorLev) {
        if (errorLev == null) {
            return;
        }
        String errorString;
        if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY == errorLev) {
            errorString = StringUtils.getString(DriverApplication.getInstance(),
                    R.string.txt_dialog_gps_only_error_msg);
        }
        else if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY == errorLev) {
            errorString = StringUtils.getString(DriverApplication.getInstance(),
                    R.string.txt_dialog_power_save_mode_error_msg);
        }
        else {
            errorString = StringUtils.getString(DriverApplication.getInstance(),
                    R.string.txt_dialog_gps_error_msg);
        }
        showMessage(errorString);
    }

    public static void showMessage(String info) {
        Context context = RawActivity.getMainActivity();
        showMessageInContext(context, info);
    }

    public static void showMessageInContext(Context context, String info) {
        // Both buttons only dismiss the dialog, so it works as a plain notice and reports no
        // choice back to the caller.
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.show(info, StringUtils.getString(DriverApplication.getInstance(), com.didi.pay.R.string.i_known),
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A missing Wi-Fi entry counts as not connected.
        return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    }

    /**
     * Puts the phone's data connection in the given state for going online or offline: mobile
     * data is switched, unless Wi-Fi is connected.
     */
    public static void setOnlineState(Context context, boolean online) {
        switchMobileData(context, online);
    }

    /**
     * Returns the mobile-data state read before any change, not the new one, and returns false
     * without touching anything while Wi-Fi is connected. Example: with data on and enable false
     * it reads true, calls the setter with false and returns true; with data already off and
     * enable false it reads false and calls nothing.
     */
    public static boolean switchMobileData(Context context, boolean enable) {
        if (isWifiConnected()) {
            return false;
        }
        boolean flag = callBooleanConnectivityMethod(context, "getMobileDataEnabled");
        if (flag == !enable) {
            callConnectivitySetter(context, "setMobileDataEnabled", enable);
        }
        return flag;
    }

    private static boolean callBooleanConnectivityMethod(Context context, String methodName) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class managerClass = connectivityManager.getClass();
        // Stays false when the lookup or call fails, so a failed read of getMobileDataEnabled
        // looks the same as data switched off.
        Boolean result = false;
        try {
            result = (Boolean) managerClass.getMethod(methodName).invoke(connectivityManager);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void callConnectivitySetter(Context context, String methodName, boolean value) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class managerClass = connectivityManager.getClass();
        // Boolean.TYPE names the primitive boolean; getMethod matches parameter types exactly, so
        // Boolean.class would not find a setter declared with boolean.
        Class[] paramTypes = new Class[] { Boolean.TYPE };
        try {
            Object[] args = new Object[] { Boolean.valueOf(value) };
            managerClass.getMethod(methodName, paramTypes).invoke(connectivityManager, args);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts meters to degrees of longitude at latitude maxAngle: one degree spans the half
     * circumference divided by 180, scaled by cos(latitude). Example: at 0 degrees one degree is
     * about 111,319.49 m, so 1000 m gives about 0.0089831, which the format below turns into
     * 0.009.
     */
    public static double metersToLongitude(double meters, double maxAngle) {

        // 2.003750834E07: 墨卡托投影赤道半周长(米)
        double results = meters / (Math.cos(maxAngle * Math.PI / 180) * 2.003750834E07 / 180.0);

        try {
            // Rounds to four decimals by formatting and parsing back; DecimalFormat follows the
            // default locale, so where the decimal separator is a comma the parse throws and the
            // catch keeps the unrounded value.
            DecimalFormat bf = new DecimalFormat("#.0000");
            results = Double.valueOf(bf.format(results));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Builds a folder under the app's external DCIM files folder on Android Q and later, or under
     * the external storage root before Q, and creates it if missing; the returned path always ends
     * with a separator. A null or empty dirName yields the base folder itself.
     */
    public static String getExternalDir(String dirName) {
        File folder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Android Q以上版本
            File fileExternal = DriverApplication.getInstance().getApplicationContext()
                    .getExternalFilesDir(Environment.DIRECTORY_DCIM);

            if (TextUtils.isEmpty(dirName)) {
                dirName = "";
            }

            folder = new File(fileExternal, dirName);
        } else {
            //Android Q一下版本
            folder = new File(Environment.getExternalStorageDirectory(), TextUtils.isEmpty(dirName) ? "" : dirName);
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + File.separator;
    }

    public static String getDefaultExternalDir() {
        return getExternalDir(null);
    }

    /**
     * The file name of the installed APK, whose copy is placed in the upgrade folder (so that its
     * md5 can be taken there); null when the package is not found.
     */
    public static String getApkFileName(Context context) {
        return copyInstalledApk(context);
    }

    /**
     * Copies the installed APK from its sourceDir into the upgrade folder under the same file
     * name, replacing any earlier copy. Example: a sourceDir ending in /base.apk gives base.apk.
     * Null comes only from the package lookup.
     */
    public static String copyInstalledApk(Context context) {
        String sourceDir;
        try {
            sourceDir = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0).sourceDir;
        }
        catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        String fileName = getFileName(sourceDir);
        FileSizeUtil.deleteFile(getUpgradeDir() + fileName);
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            File file = new File(getUpgradeDir() + fileName);
            file.createNewFile();
            fis = new FileInputStream(new File(sourceDir));
            fos = new FileOutputStream(file);
            // Copies in 128 KB chunks until read reports the end of the file.
            byte[] bytes = new byte[1024 * 128];
            int i = 0;
            while ((i = fis.read(bytes)) > 0) {
                fos.write(bytes, 0, i);
            }
            return fileName;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The streams are closed here so they are released whether the copy finished or threw.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }

    /**
     * Keeps the text after the last slash; with no slash, lastIndexOf gives -1 and the whole path
     * is returned. Example: "/a/b/base.apk" gives "base.apk".
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Decodes a raw resource as an ARGB_8888 bitmap; any failure returns null, and the finally
     * block closes the stream in both cases.
     */
    public static Bitmap decodeRawBitmap(int resId) {
        BitmapFactory.Options options = null;
        InputStream is = null;
        try {
            options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            is = DriverApplication.getInstance().getResources().openRawResource(resId);
            return BitmapFactory.decodeStream(is, null, options);
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the developer options page and falls back to the Settings app's DevelopmentSettings
     * class by name; if that is missing too, the failure is only logged.
     */
    public static void openDevelopmentSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.settings","com.android.settings.DevelopmentSettings");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rounds half up to num decimals and treats a negative num as 0. BigDecimal(double) keeps the
     * exact binary value, so 2.675 with num 2 gives 2.67, because the stored value lies just below
     * 2.675.
     */
    public static double roundDouble(double d, int num) {
        num = num < 0 ? 0 : num;
        BigDecimal big = new BigDecimal(d);
        big = big.setScale(num, BigDecimal.ROUND_HALF_UP);
        return big.doubleValue();
    }

    /**
     * The root path is passed as dirName, so it ends up nested inside getExternalDir's base
     * folder: File joins a parent and an absolute child by appending the child.
     */
    public static String getUpgradeDir() {
        return getExternalDir(AppStorage.getRootDir().getAbsolutePath() + File.separator + "upgrade");
    }

    /**
     * Applies a foreground color, an optional size and optional bold to the half-open range
     * [startIndex, endIndex); colorId goes to ForegroundColorSpan as the color value itself.
     * Indices outside the content make setSpan throw IndexOutOfBoundsException.
     */
    public static SpannableString buildStyledText(String content, int startIndex, int endIndex,
                                                  int colorId, float textSize, boolean isBold) {
        SpannableString styledText = new SpannableString(content);
        styledText.setSpan(new ForegroundColorSpan(colorId), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A size of 0 or less adds no size span; any other size is truncated to whole units, and
        // the true flag marks them as dip. Example: 15.7 becomes 15 dp.
        if (textSize > 0.0f) {
            styledText.setSpan(new AbsoluteSizeSpan((int)textSize, true),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isBold) {
            styledText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return styledText;
    }

    public static SpannableString buildColoredText(String content, int startIndex, int endIndex, int colorId) {
        return buildStyledText(content, startIndex, endIndex, colorId, 0.0f, false);
    }

    /**
     * Rounds half up to seven decimals; for example, 39.123456789 becomes "39.1234568".
     */
    public static String formatCoordinate(double value) {
        return String.valueOf(roundDouble(value, 7));
    }

    /**
     * 判断是否快速点击，两次按钮间隔不能超过1秒.
     */
    public static boolean isRepeatedCall() {
        // Example: with a call accepted at 10,000 ms, a call at 10,600 is repeated and
        // lastClickTime stays 10,000, so a call at 11,200 is accepted even after the rejected one.
        long currentTime = System.currentTimeMillis();
        if (isInTimeScope(lastClickTime, currentTime, 1000)) {
            return true;
        }
        else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * Both ends of the window are excluded: a difference of exactly timeScope, of zero, or a
     * negative one (clock set back) counts as outside it.
     */
    private static boolean isInTimeScope(long lastTime, long currentTime, long timeScope) {
        long differ = currentTime - lastTime;
        if (differ > 0 && differ < timeScope) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Turns on automatic time and automatic time zone; each write has its own try, so a refusal of
     * the first doesn't skip the second, and failures are only logged.
     */
    public static void enableAutoTime() {
        Context mContext = DriverApplication.getInstance();
        try {
            Settings.System.putInt(mContext.getContentResolver(), "auto_time", 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Settings.System.putInt(mContext.getContentResolver(), "auto_time_zone", 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final boolean isHttpUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Drawable 兼容版本
     */
    public static final Drawable getDrawableCompat(int drawableId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ContextCompat.getDrawable(DriverApplication.getInstance(), drawableId);
        }
        else {
            return DriverApplication.getInstance().getResources().getDrawable(drawableId);
        }
    }


    /**
     * Reads two hex digits per byte, high digit first: "7f80" gives 127 and -128, the second
     * because 128 wraps when cast to byte. An odd last digit is ignored, an empty string gives
     * null, and a non-hex digit throws NumberFormatException, which decryptHex doesn't catch.
     */
    private static byte[] hexToBytes(String hexStr) {
        if ((hexStr.length()) < 1) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int start = 2 * i;
            int high = Integer.parseInt(hexStr.substring(start, start + 1), 16);
            int low = Integer.parseInt(hexStr.substring(start + 1, start + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * Decrypts with AES in CBC mode with PKCS5 padding under the fixed IV below; mode 2 is
     * Cipher.DECRYPT_MODE. The key's bytes must be 16, 24 or 32 long for AES, and any failure,
     * including a wrong key or bad padding, is logged and gives null. The key and the result both
     * use the platform default charset.
     */
    private static String aesDecrypt(byte[] raw, String key) {
        try {
            String iv = "0102030405060708";
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher =
                    Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(2, keySpec, ivParameterSpec);
            byte[] decrpys = cipher.doFinal(raw);                               // 解密密码
            if (decrpys != null) {
                return new String(decrpys);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     */

    public static String decryptHex(String encrypted, String key) {
        // Rejects a null or empty ciphertext or key before any decoding; otherwise the hex text is
        // turned into bytes and decrypted with the key.
        if (encrypted == null || encrypted.length() == 0) return null;

        if (key == null || key.length() == 0) return null;

        byte[] data = hexToBytes(encrypted);

        return aesDecrypt(data, key);

    }

    /**
     * Starts from the default car string and replaces it for three grade codes, each with its own
     * string; any other grade keeps the default.
     */
    public static String getCarTypeName(int carGrade) {
        String carTypeName = StringUtils.getString(DriverApplication.getInstance(),
                R.string.driver_identity_default_car);
        switch (carGrade) {
            case 276:
                carTypeName = StringUtils.getString(DriverApplication.getInstance(),
                        R.string.driver_identity_luxury_car);
                break;
            case 260:
                carTypeName = StringUtils.getString(DriverApplication.getInstance(),
                        R.string.driver_identity_fast_car);
                break;
            case 258:
                carTypeName = StringUtils
                        .getString(DriverApplication.getInstance(), R.string.driver_identity_special_car);
                break;
        }

        return carTypeName;
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {

        // A null context, a missing manager, no active network or any exception all give false;
        // true needs the active network to be both available and connected.
        if (context == null)
            return false;

        ConnectivityManager connectivity;
        try
        {
            connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null)
                return false;
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected())
                return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * 获取Notification权限
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 是否高于安卓10.0版本（Q）
     */
    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * overlay_permission
     */
    public static boolean canDrawOverlays() {
        // Below Marshmallow this returns false, because Settings.canDrawOverlays exists only from
        // API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(AppContextHolder.getApplication());
        } else {
            return false;
        }
    }

    /**
     * 是否具有Overlay权限
     */
    public static boolean hasOverlayPermission() {
        // Below Android Q the permission counts as granted without a check, so on API 23 to 28 the
        // result is true even when canDrawOverlays would say false.
        return !isAndroidQOrLater() ||
                canDrawOverlays();
    }

}
