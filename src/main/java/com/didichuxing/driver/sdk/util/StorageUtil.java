/*
 * Reports storage figures as text and picks a cache location. getMaxDiskSpace parses the output of
 * df -H and returns the largest third-column value in megabytes; getDcimDirSize measures the DCIM
 * directory through FileSizeUtil and formats the byte count with formatFileSize; getCacheFile
 * chooses among the internal cache, external cache and files directories. Errors are printed and
 * turned into null results.
 */
package com.didichuxing.driver.sdk.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.foundation.util.FileSizeUtil;
import com.didichuxing.foundation.util.IoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取手机自身的磁盘空间
 */
public abstract class StorageUtil {

    /**
     * 通过 df -H 获取磁盘空间大小
     *
     * @return 最大的磁盘空间值(单位M)，异常时返回null
     */
    public static String getMaxDiskSpace() {
        String result = null;
        BufferedReader bufferedReader = null;
        try {
            List<String> lstStr = new ArrayList<String>();

            Process process = null;
            try {
                // Runs df -H and buffers every output line before parsing; the process is
                // destroyed once reading stops or fails.
                process = Runtime.getRuntime().exec("df -H");
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String strLine;
                while ((strLine = bufferedReader.readLine()) != null) {
                    lstStr.add(strLine);
                }
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }

            float resultSpace = 0.0f;
            for (String storage : lstStr) {
                // Collapses runs of spaces into # and splits, so s[2] is the third
                // whitespace-separated column of the line.
                String[] s = storage.replaceAll(" +", "#").split("#");
                if (s == null || s.length < 2) {
                    continue;
                }

                // K values are ignored and M values compared as is, while G values are scaled by
                // 1024, so 1.5G becomes 1536.0; suffixes other than K, M or G are skipped.
                String availableSpace = s[2];
                if (availableSpace.endsWith("K")) { // K单位
                    continue;
                }

                if (availableSpace.endsWith("M")) { // M单位
                    if (Float.valueOf(availableSpace.substring(0, availableSpace.length() - 1)) > resultSpace) {
                        resultSpace = Float.valueOf(availableSpace.substring(0, availableSpace.length() - 1));
                    }
                    continue;
                }

                if (availableSpace.endsWith("G")) { // G单位
                    if (Float.valueOf(availableSpace.substring(0, availableSpace.length() - 1)) * 1024 > resultSpace) {
                        resultSpace = Float.valueOf(availableSpace.substring(0, availableSpace.length() - 1)) * 1024;
                    }
                }
            }

            // With no M or G entry the result is 0.0M, and a largest entry of 1.5G gives 1536.0M;
            // any parse error lands in the catch and leaves result null.
            result = resultSpace + "M";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(bufferedReader);
        }
        return result;
    }

    /**
     * android 获取磁盘/sdcard/DCIM大小
     *
     * @return null - 没有SD卡或异常
     */
    public static String getDcimDirSize() {
        if (DeviceUtil.isSdCardAvailable()) {
            try {
                // From Android Q on, the app-specific external DCIM directory is measured instead
                // of the shared public one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return formatFileSize(FileSizeUtil.getFileSize(DriverApplication.getInstance().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)));
                } else {
                    return formatFileSize(FileSizeUtil.getFileSize(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 格式化文件大小
     *
     * @param size 单位：byte
     * @return 格式化后的字符串
     */
    static String formatFileSize(final long size) {
        // Each range divides by the matching power of 1024 and formats with two decimals, e.g.
        // 1536 bytes gives 1.50KB and 512 gives 512.00B.
        if (size <= 0L) {
            return "0B";
        } else if (size < 1024L) {
            return new DecimalFormat("#.00").format(size) + "B";
        } else if (size < 1048576L) {
            return new DecimalFormat("#.00").format(size * 1.0 / 1024) + "KB";
        } else if (size < 1073741824L) {
            return new DecimalFormat("#.00").format(size * 1.0 / (1 << 20)) + "MB";
        } else if (size < 1099511627776L) {
            return new DecimalFormat("#.00").format(size * 1.0 / (1 << 30)) + "GB";
        } else {
            return new DecimalFormat("#.00").format(size * 1.0 / (1l << 40)) + "TB";
        }
    }

    /**
     * 获取缓存文件的路径
     * <p/>
     * 外部可移动存储 内部存储
     * getExternalStorageDirectory()/Android/data/com.test/cache getCacheDir: data/data/com.test/cache
     *
     * @param context    Content
     * @param uniqueName 缓存文件名称
     * @return 缓存文件，异常时返回null
     */
    public static File getCacheFile(Context context, String uniqueName) {
        try {
            final File cacheDir;
            // The internal cache dir is used only when external storage is both unmounted and
            // removable; in every other case the external cache dir, or the files dir when that is
            // null, is used.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && isExternalStorageRemovable()) {
                // 外部存储未挂载且可移除时使用内部缓存目录
                cacheDir = context.getCacheDir();
            } else {
                // 优先使用外部缓存目录
                cacheDir = getCacheBaseDir(context);
            }

            final String cachePath = cacheDir.getPath();
            // Only builds the path; the file itself is not created.
            return new File(cachePath, uniqueName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 主外部存储是否可移除
     *
     * @return true 可移除 反之false
     */
    private static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    private static File getCacheBaseDir(Context context) {
        final File cacheDir = context.getExternalCacheDir();

        if (cacheDir != null) {
            return cacheDir;
        } else {
            return context.getFilesDir();
        }
    }
}
