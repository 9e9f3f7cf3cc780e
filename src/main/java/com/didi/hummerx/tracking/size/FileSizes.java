/*
 * Measures disk usage of a file or a directory tree, summing file lengths recursively.
 */
package com.didi.hummerx.tracking.size;

import java.io.File;

public final class FileSizes {

    public static boolean isExistingDirectory(File dir) {
        return dir != null && dir.exists() && dir.isDirectory();
    }

    public static boolean isExistingFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static long getSize(File path) {
        // Null gives 0; any path that is not a directory goes to getFileSize, so a missing path
        // gives -1.
        if (path == null) return 0;
        if (path.isDirectory()) {
            return getDirectorySize(path);
        }
        return getFileSize(path);
    }

    private static long getDirectorySize(File dir) {
        if (!isExistingDirectory(dir)) return 0;

        long size = 0;
        // listFiles returns null on an I/O error, and that case counts as an empty directory
        // adding 0.
        File[] children = dir.listFiles();
        if (children != null && children.length > 0) {
            for (File child : children) {
                size += child.isDirectory() ? getDirectorySize(child) : child.length();
            }
        }
        return size;
    }

    private static long getFileSize(File file) {
        if (!isExistingFile(file)) return -1L;
        return file.length();
    }
}
