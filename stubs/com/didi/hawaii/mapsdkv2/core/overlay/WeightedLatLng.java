// Stand-in for the DiDi map engine V2's WeightedLatLng (maker SDK, not in the tree): a heat-map
// point of the engine's API and its weight.
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.map.outer.model.LatLng;

public class WeightedLatLng {
    private final LatLng location;
    private final double weight;

    public WeightedLatLng(LatLng location, double weight) {
        this.location = location;
        this.weight = weight;
    }

    public LatLng getLocation() { return location; }
    public double getWeight() { return weight; }
}
