// Stand-in for the maker's map/navigation SDK class ErrorReporter (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class ErrorReporter {
    public static Object report(String p0, String p1, String p2, String p3, int p4) { return null; }
}
