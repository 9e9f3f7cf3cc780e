// Stand-in for the maker's map/navigation SDK class EventTracker (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class EventTracker {
    public static Object track(String p0, String p1, String p2, String p3, int p4) { return null; }
}
