// Stand-in for the maker's map/navigation SDK class MD5Util (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class MD5Util {
    public static String md5Hex(byte[] p0) { return null; }
}
