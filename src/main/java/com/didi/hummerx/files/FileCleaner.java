/*
 * Deletes the app's storage areas — internal cache, files, databases and shared preferences, then
 * external cache and files — plus any extra paths, all through one shared delete helper.
 */
package com.didi.hummerx.files;

import android.content.Context;

import com.didi.ph.foundation.impl.utils.FilesUtil;
import com.didichuxing.security.safecollector.SafeCollector;

import java.io.File;

public class FileCleaner {

    /**
     * 清空缓存目录
     */
    public static void clearCacheDir(Context context) {
        FilesUtil.deleteFile(context.getCacheDir());
    }

    /**
     * 清空private目录
     */
    public static void clearFilesDir(Context context) {
        FilesUtil.deleteFile(context.getFilesDir());
    }

    /**
     * 清空shared_prefs目录
     */
    public static void clearSharedPrefs(Context context) {
        // The path is assembled from the package name, so package "x.y" gives
        // /data/data/x.y/shared_prefs.
        FilesUtil.deleteFile(new File("/data/data/" + SafeCollector.getPackageName(context) + "/shared_prefs"));
    }

    /**
     * 清空数据库
     */
    public static void clearDatabases(Context context) {
        FilesUtil.deleteFile(new File("/data/data/" + SafeCollector.getPackageName(context) + "/databases"));
    }

    /**
     * 清空外部缓存目录
     */
    public static void clearExternalCache(Context context) {
        // getExternalCacheDir and getExternalFilesDir can return null when external storage is
        // unavailable, and that value goes to the helper unchanged.
        FilesUtil.deleteFile(context.getExternalCacheDir());
    }

    /**
     * 清空外部文件目录
     */
    public static void clearExternalFiles(Context context) {
        FilesUtil.deleteFile(context.getExternalFilesDir(null));
    }

    public static void deletePath(String path) {
        FilesUtil.deleteFile(path);
    }

    /**
     * Internal areas are cleared before external ones, then each extra path in order; with no
     * extra arguments otherDirs is an empty array and the loop is skipped.
     */
    public static void clearAll(Context context, String... otherDirs) {
        clearCacheDir(context);
        clearFilesDir(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearExternalCache(context);
        clearExternalFiles(context);

        for (String dir : otherDirs) {
            deletePath(dir);
        }
    }
}
