// Stand-in for the maker's map/navigation SDK class MapLog (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class MapLog {
    public static void log(String tag, String message) { android.util.Log.d("MapLog", tag + " " + message); }
}
