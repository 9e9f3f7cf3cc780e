package com.didichuxing.foundation.util;

import java.io.File;

/**
 * Sizes and deletion of files and folders.
 */
public final class FileSizeUtil {

    private FileSizeUtil() {
    }

    /** Size in bytes of a file or of everything under a folder. */
    public static long getFileSize(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += getFileSize(c);
            }
        }
        return total;
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File f) {
        return f != null && f.isFile() && f.delete();
    }

    /** Deletes the files directly under the folder (the folder stays). */
    public static void deleteFiles(String dir) {
        if (dir == null) {
            return;
        }
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File c : children) {
                if (c.isFile()) {
                    c.delete();
                }
            }
        }
    }

    /** Deletes the folder and everything under it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                if (c.isDirectory()) {
                    deleteDir(c);
                } else {
                    c.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteDir(String dir) {
        return dir != null && deleteDir(new File(dir));
    }
}
