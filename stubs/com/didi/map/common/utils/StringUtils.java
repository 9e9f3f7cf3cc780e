// Stand-in for the maker's map/navigation SDK class StringUtils (maker SDK, not in the tree):
// reads the native engine's byte records (little-endian numbers, UTF-8 text).
package com.didi.map.common.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class StringUtils {
    private static ByteBuffer le(byte[] b) { return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN); }

    public static boolean bytesToBoolean(byte[] p0) { return p0 != null && p0.length > 0 && p0[0] != 0; }
    public static float bytesToFloat(byte[] p0) { return p0 == null || p0.length < 4 ? 0 : le(p0).getFloat(); }
    public static int bytesToInt(byte[] p0) { return p0 == null || p0.length < 4 ? 0 : le(p0).getInt(); }
    /** Text up to the first 0 byte. */
    public static String bytesToString(byte[] p0) {
        if (p0 == null) return null;
        int end = 0;
        while (end < p0.length && p0[end] != 0) end++;
        return new String(p0, 0, end, StandardCharsets.UTF_8);
    }
    public static byte[] toBytes(String p0) { return p0 == null ? null : p0.getBytes(StandardCharsets.UTF_8); }
}
