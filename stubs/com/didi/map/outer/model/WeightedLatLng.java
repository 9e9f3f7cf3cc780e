// Stand-in for the maker's map SDK's WeightedLatLng (maker SDK, not in the tree): a heat-map point
// and its weight.
package com.didi.map.outer.model;

public class WeightedLatLng {
    public static final double DEFAULT_INTENSITY = 1.0;
    private final LatLng latLng;
    private final double weight;

    public WeightedLatLng(LatLng latLng, double weight) {
        this.latLng = latLng;
        this.weight = weight >= 0 ? weight : DEFAULT_INTENSITY;
    }

    public WeightedLatLng(LatLng latLng) {
        this(latLng, DEFAULT_INTENSITY);
    }

    public LatLng getLatLng() { return latLng; }
    public LatLng getLocation() { return latLng; }
    public double getWeight() { return weight; }
}
