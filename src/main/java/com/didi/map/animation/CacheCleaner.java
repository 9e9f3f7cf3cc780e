/*
 * Deletes everything inside the directory formed from the storage root, cacheSubdir and the
 * package name.
 */
package com.didi.map.animation;

import android.content.Context;

import com.didi.hawaii.utils.StorageUtil;

import java.io.File;

class CacheCleaner {

    private static String cacheSubdir = "";
    private String packageName;

    public CacheCleaner(Context context) {
        this.packageName = context.getPackageName();
    }

    /**
     * Returns false when the path is not a directory, when any delete fails, or on any exception.
     * It is synchronized, so two callers on one instance never walk the tree at once.
     */
    public synchronized boolean clearCache() {

        try {
            String cachePath = StorageUtil.getRootPath()
                    + cacheSubdir
                    + "/"
                    + this.packageName;

            File cacheDir = new File(cachePath);
            return (cacheDir.isDirectory()) && deleteRecursive(cacheDir);
        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * Empties each subdirectory before deleting it and stops at the first failed delete. The
     * directory passed in is itself kept.
     */
    private static boolean deleteRecursive(File directory) {

        if (!directory.isDirectory())
            return false;

        File[] files = directory.listFiles();

        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursive(file);
            }
            boolean deleted = file.delete();
            if (!deleted)
                return false;
        }

        return true;
    }
}
