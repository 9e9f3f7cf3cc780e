// Stand-in for the maker's map/navigation SDK class FileUtil (maker SDK, not in the tree).
package com.didi.hawaii.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    /** Closes the stream, if any, hiding a failure to close. */
    public static Object closeQuietly(InputStream p0) {
        try {
            if (p0 != null) p0.close();
        } catch (IOException ignored) {
        }
        return null;
    }

    /** Makes the folder at the path (and its parents) unless it is there; the folder, or null without a path. */
    public static Object ensureDir(Object p0) {
        if (p0 == null) return null;
        File dir = new File(String.valueOf(p0));
        dir.mkdirs();
        return dir;
    }

    /** The file at the path, open for reading; null when there is none. */
    public static InputStream openStream(String p0) {
        try {
            return p0 == null || !new File(p0).isFile() ? null : new FileInputStream(p0);
        } catch (IOException e) {
            return null;
        }
    }
}
