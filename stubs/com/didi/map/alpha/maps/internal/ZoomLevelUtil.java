// Stand-in for the maker's map/navigation SDK class ZoomLevelUtil (maker SDK, not in the tree).
// The engine counts its scale levels one above the public zoom level (engine level 5 = zoom 4).
package com.didi.map.alpha.maps.internal;

public class ZoomLevelUtil {
    public static int toMapLevel(int zoomLevel) { return zoomLevel + 1; }
    public static int toZoomLevel(int mapLevel) { return mapLevel - 1; }
}
