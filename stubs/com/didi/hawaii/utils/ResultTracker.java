// Stand-in for the maker's map/navigation SDK class ResultTracker (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class ResultTracker {
    public static Object trackFailure(String p0) { return null; }
    public static Object trackSuccess(String p0) { return null; }
}
