// Stand-in for the maker's map/navigation SDK class StringUtil (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class StringUtil {
    public static boolean isEmpty(String p0) { return false; }
}
