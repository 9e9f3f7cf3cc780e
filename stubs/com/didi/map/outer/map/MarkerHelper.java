// Stand-in for the maker's map/navigation SDK class MarkerHelper (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class MarkerHelper {
    public static Object attach(com.didi.map.core.overlay.Marker p0) { return null; }
    public static boolean needsHelper(com.didi.map.core.overlay.Marker p0) { return false; }
}
