// Stand-in for the maker's map/navigation SDK class ConfigFileUtil (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class ConfigFileUtil {
    public static Object checkAndCopyAsset(android.content.Context p0, Object p1, String p2, String p3) { return null; }
    public static Object copyAsset(android.content.Context p0, Object p1, String p2, String p3) { return null; }
    public static Object copyAssetIfAbsent(android.content.Context p0, Object p1, String p2, String p3) { return null; }
    public static boolean replaceWithTempFile(Object p0, String p1, String p2) { return false; }
    public static Object writeTempFile(Object p0, String p1, byte[] p2) { return null; }
}
