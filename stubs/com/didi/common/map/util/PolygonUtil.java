// Stand-in for the maker's map/navigation SDK class PolygonUtil (maker SDK, not in the tree).
package com.didi.common.map.util;

import com.didi.common.map.model.LatLng;

import java.util.List;

public class PolygonUtil {
    /**
     * Whether the point lies inside the polygon of LatLng corners (a ray cast on latitude and longitude,
     * which is close enough for a fence of a few streets); a missing point or one of fewer than three corners is outside.
     */
    public static boolean isPointInPolygon(com.didi.common.map.Map p0, List p1, LatLng p2) {
        if (p1 == null || p1.size() < 3 || p2 == null) return false;
        boolean inside = false;
        for (int i = 0, j = p1.size() - 1; i < p1.size(); j = i++) {
            LatLng a = (LatLng) p1.get(i);
            LatLng b = (LatLng) p1.get(j);
            if ((a.latitude > p2.latitude) != (b.latitude > p2.latitude)
                    && p2.longitude < (b.longitude - a.longitude) * (p2.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
