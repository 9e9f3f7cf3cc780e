// Stand-in for the maker's map/navigation SDK class GeometryUtils (maker SDK, not in the tree).
package com.didi.map.common.utils;

import android.graphics.PointF;

public class GeometryUtils {
    /** Where the line through p0 and p1 crosses the line through p2 and p3; null for parallel lines. */
    public static PointF intersect(PointF p0, PointF p1, PointF p2, PointF p3) {
        if (p0 == null || p1 == null || p2 == null || p3 == null) return null;
        float d = (p0.x - p1.x) * (p2.y - p3.y) - (p0.y - p1.y) * (p2.x - p3.x);
        if (d == 0) return null;
        float a = p0.x * p1.y - p0.y * p1.x;
        float b = p2.x * p3.y - p2.y * p3.x;
        return new PointF((a * (p2.x - p3.x) - (p0.x - p1.x) * b) / d, (a * (p2.y - p3.y) - (p0.y - p1.y) * b) / d);
    }
}
