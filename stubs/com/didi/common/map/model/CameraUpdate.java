// Stand-in for the maker's common map SDK (vendor-neutral map API): CameraUpdate.
package com.didi.common.map.model;

import com.didi.common.map.Map;

/** One camera change; {@link #apply} gives the camera after it. */
public class CameraUpdate {
    LatLng target;
    Float zoom;
    CameraPosition position;
    LatLngBounds bounds;
    int left, top, right, bottom;
    private final Params params = new Params();

    public Params getParams() { return params; }

    public CameraPosition apply(Map map, CameraPosition current) {
        if (position != null) return position;
        double z = current == null ? 15 : current.zoom;
        float tilt = current == null ? 0 : current.tilt, bearing = current == null ? 0 : current.bearing;
        if (bounds != null) {
            int w = Math.max(1, map.getWidth() - left - right), h = Math.max(1, map.getHeight() - top - bottom);
            LatLng c = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2, (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            return new CameraPosition(c, fitZoom(new LatLng(bounds.northeast.latitude, bounds.southwest.longitude),
                    new LatLng(bounds.southwest.latitude, bounds.northeast.longitude), w, h, map.getMaxZoomLevel()), tilt, bearing);
        }
        if (zoom != null) z = zoom;
        LatLng t = target != null ? target : (current == null ? null : current.target);
        return new CameraPosition(t, z, tilt, bearing);
    }

    /** The largest zoom at which the box spanned by the two corners fits width x height pixels. */
    public static float fitZoom(LatLng northWest, LatLng southEast, int width, int height, float maxZoom) {
        if (northWest == null || southEast == null) return maxZoom;
        double lngSpan = Math.abs(southEast.longitude - northWest.longitude) / 360.0;
        double latSpan = Math.abs(mercY(northWest.latitude) - mercY(southEast.latitude));
        double zx = lngSpan <= 0 ? maxZoom : Math.log(width / 256.0 / lngSpan) / Math.log(2);
        double zy = latSpan <= 0 ? maxZoom : Math.log(height / 256.0 / latSpan) / Math.log(2);
        return (float) Math.max(0, Math.min(maxZoom, Math.min(zx, zy)));
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public static class Params {
        /** The move is animated. */
        public boolean animated;
    }
}
