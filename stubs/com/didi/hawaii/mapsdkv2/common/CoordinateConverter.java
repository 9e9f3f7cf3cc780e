// Stand-in for the DiDi map engine V2's CoordinateConverter (maker SDK, not in the tree): a map
// coordinate to the engine's level-20 world pixel.
package com.didi.hawaii.mapsdkv2.common;

import com.didi.map.common.utils.MathBaseUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

public final class CoordinateConverter {
    private CoordinateConverter() {
    }

    /** Fills out (or a new point when it is null) with the level-20 pixel of the coordinate. */
    public static DoublePoint latLngToPoint(LatLng latLng, DoublePoint out) {
        DoublePoint p = MathBaseUtil.geoToPixel20(new GeoPoint((int) (latLng.latitude * 1e6), (int) (latLng.longitude * 1e6)));
        if (out == null) return p;
        out.set(p.x, p.y);
        return out;
    }
}
