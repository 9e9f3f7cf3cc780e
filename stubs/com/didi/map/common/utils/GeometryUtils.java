// Stand-in for the maker's map/navigation SDK class GeometryUtils (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class GeometryUtils {
    public static android.graphics.PointF intersect(android.graphics.PointF p0, android.graphics.PointF p1, android.graphics.PointF p2, android.graphics.PointF p3) { return null; }
}
