// Stand-in for the maker's map engine's MathBaseUtil (maker SDK, not in the tree): the engine's
// level-20 world pixels (Web-Mercator, 256 * 2^20 px wide, y growing northward) and the heat colour
// ramp.
package com.didi.map.common.utils;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

public class MathBaseUtil {
    private static final double WORLD_20 = 256.0 * (1 << 20);

    /** Level-20 world pixel of a position (x east, y north). */
    public static DoublePoint geoToPixel20(GeoPoint geo) {
        double lat = geo.getLatitudeE6() / 1e6;
        double lng = geo.getLongitudeE6() / 1e6;
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        double x = (lng + 180.0) / 360.0 * WORLD_20;
        double y = (0.5 + Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD_20;
        return new DoublePoint(x, y);
    }

    /** Pixels at the zoom per level-20 pixel. */
    public static double getScaleFrom20(int zoom) {
        return Math.pow(2, zoom - 20);
    }

    /** Heat colour of an accumulated value: blue through green and yellow to red, alpha rising. */
    public static int colorForValue(float value) {
        float v = Math.max(0f, Math.min(1f, value));
        int alpha = (int) (80 + 175 * v);
        int r, g, b;
        if (v < 0.5f) {
            float t = v / 0.5f;
            r = 0;
            g = (int) (255 * t);
            b = (int) (255 * (1 - t));
        } else {
            float t = (v - 0.5f) / 0.5f;
            r = (int) (255 * t);
            g = (int) (255 * (1 - t));
            b = 0;
        }
        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }
}
