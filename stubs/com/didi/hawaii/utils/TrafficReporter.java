// Stand-in for the maker's map/navigation SDK class TrafficReporter (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class TrafficReporter {
    public static Object reportDone(String p0) { return null; }
    public static Object reportError(String p0) { return null; }
}
