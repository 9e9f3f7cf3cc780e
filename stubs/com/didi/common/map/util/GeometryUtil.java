// Stand-in for the maker's map/navigation SDK class GeometryUtil (maker SDK, not in the tree).
package com.didi.common.map.util;

public class GeometryUtil {
    /** Whether the point lies inside the polygon (see PolygonUtil). */
    public static boolean isInPolygon(com.didi.common.map.Map p0, java.util.List p1, com.didi.common.map.model.LatLng p2) {
        return PolygonUtil.isPointInPolygon(p0, p1, p2);
    }
}
