// Stand-in for the DiDi map/navigation SDK class MD5Util (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class MD5Util {
    public static String md5Hex(byte[] p0) { return null; }
}
