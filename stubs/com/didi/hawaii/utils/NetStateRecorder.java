// Stand-in for the maker's map/navigation SDK class NetStateRecorder (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class NetStateRecorder {
    public static Object onFailure(String p0) { return null; }
    public static Object onSuccess(String p0) { return null; }
}
