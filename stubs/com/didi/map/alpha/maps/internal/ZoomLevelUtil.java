// Stand-in for the maker's map/navigation SDK class ZoomLevelUtil (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class ZoomLevelUtil {
    public static Object toMapLevel(int p0) { return null; }
    public static int toZoomLevel(Object p0) { return 0; }
}
