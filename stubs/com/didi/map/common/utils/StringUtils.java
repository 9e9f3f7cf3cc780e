// Stand-in for the maker's map/navigation SDK class StringUtils (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class StringUtils {
    public static boolean bytesToBoolean(byte[] p0) { return false; }
    public static float bytesToFloat(byte[] p0) { return 0; }
    public static int bytesToInt(byte[] p0) { return 0; }
    public static String bytesToString(byte[] p0) { return null; }
    public static byte[] toBytes(String p0) { return null; }
}
