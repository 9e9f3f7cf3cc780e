// Stand-in for the maker's map/navigation SDK class StringUtil (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class StringUtil {
    /** A missing or empty text. */
    public static boolean isEmpty(String p0) { return p0 == null || p0.isEmpty(); }
}
