// Stand-in for the maker's map/navigation SDK class HeatDataNode (maker SDK, not in the tree): one weighted point of a heat layer.
package com.didi.map.outer.model;

public class HeatDataNode extends WeightedLatLng {
    public HeatDataNode(LatLng latLng, double weight) {
        super(latLng, weight);
    }
}
