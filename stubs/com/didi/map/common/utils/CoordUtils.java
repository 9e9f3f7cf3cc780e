// Stand-in for the maker's map/navigation SDK class CoordUtils (maker SDK, not in the tree): the engine's
// tap records give a point as world pixels (Web Mercator at scale 1, as MapTransformer lays the world out).
package com.didi.map.common.utils;

import com.didi.map.core.base.MapTransformer;
import com.didi.map.core.point.GeoPoint;

public class CoordUtils {
    /** The GeoPoint at the world pixel (x, y); null without one. */
    public static Object pixelToGeoPoint(Object p0, Object p1) {
        if (!(p0 instanceof Number) || !(p1 instanceof Number)) return null;
        return MapTransformer.fromWorld(((Number) p0).doubleValue(), ((Number) p1).doubleValue());
    }

    /** The LatLng at the world pixel (x, y); null without one. */
    public static com.didi.map.outer.model.LatLng screenToLatLng(Object p0, Object p1) {
        GeoPoint geo = (GeoPoint) pixelToGeoPoint(p0, p1);
        return geo == null ? null : new com.didi.map.outer.model.LatLng(geo.getLatitudeE6() / 1e6, geo.getLongitudeE6() / 1e6);
    }
}
