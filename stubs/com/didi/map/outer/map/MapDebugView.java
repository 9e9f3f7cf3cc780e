// Stand-in for the maker's map/navigation SDK class MapDebugView (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class MapDebugView {
    public static Object notifiedDebugView(String p0, Object p1) { return null; }
}
