// Stand-in for the maker's common map SDK (vendor-neutral map API): Projection. Overlays and the camera are kept in Java; nothing is drawn natively.
package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;

/** Web-Mercator projection of the current camera onto the map view (256 px tiles). */
public class Projection {
    private final Map map;

    Projection(Map map) {
        this.map = map;
    }

    private static double worldSize(double zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    private static double[] toWorld(LatLng p, double zoom) {
        double size = worldSize(zoom);
        double x = (p.longitude + 180.0) / 360.0 * size;
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, p.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition cp = map.getCameraPosition();
        if (latLng == null || cp == null || cp.target == null) return null;
        double[] c = toWorld(cp.target, cp.zoom);
        double[] p = toWorld(latLng, cp.zoom);
        return new PointF((float) (p[0] - c[0] + map.getWidth() / 2.0), (float) (p[1] - c[1] + map.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition cp = map.getCameraPosition();
        if (point == null || cp == null || cp.target == null) return null;
        double size = worldSize(cp.zoom);
        double[] c = toWorld(cp.target, cp.zoom);
        double x = c[0] + point.x - map.getWidth() / 2.0;
        double y = c[1] + point.y - map.getHeight() / 2.0;
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /** Meters covered by one screen pixel at the given latitude and the current zoom. */
    public double metersPerPixel(double latitude) {
        CameraPosition cp = map.getCameraPosition();
        double zoom = cp == null ? 0 : cp.zoom;
        return 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2.0, zoom);
    }
}
