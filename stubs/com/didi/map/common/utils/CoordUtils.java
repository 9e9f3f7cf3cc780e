// Stand-in for the maker's map/navigation SDK class CoordUtils (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class CoordUtils {
    public static Object pixelToGeoPoint(Object p0, Object p1) { return null; }
    public static com.didi.map.outer.model.LatLng screenToLatLng(Object p0, Object p1) { return null; }
}
