// Stand-in for the maker's map/navigation SDK class FileUtil (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class FileUtil {
    public static Object closeQuietly(java.io.InputStream p0) { return null; }
    public static Object ensureDir(Object p0) { return null; }
    public static java.io.InputStream openStream(String p0) { return null; }
}
