// Stand-in for the maker's map/navigation SDK class MapLog (maker SDK, not in the tree).
package com.didi.map;

public class MapLog {
    public static Object log(String p0, String p1) { return null; }
}
