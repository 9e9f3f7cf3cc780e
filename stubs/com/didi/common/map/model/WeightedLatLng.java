// Stand-in for the maker's common map SDK (vendor-neutral map API): WeightedLatLng.
package com.didi.common.map.model;

/**
 * A weighted position: a heat sample whose x/y are the position's Web-Mercator world coordinates
 * (0..1, y growing southwards) and whose value is the weight.
 */
public class WeightedLatLng extends HeatNode {
    public final LatLng latLng;
    public final double intensity;

    public WeightedLatLng(LatLng latLng, double intensity) {
        super(worldX(latLng), worldY(latLng), intensity);
        this.latLng = latLng;
        this.intensity = intensity;
    }

    public WeightedLatLng(LatLng latLng) {
        this(latLng, 1.0);
    }

    private static double worldX(LatLng p) {
        return p == null ? 0 : (p.longitude + 180.0) / 360.0;
    }

    private static double worldY(LatLng p) {
        if (p == null) return 0;
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
