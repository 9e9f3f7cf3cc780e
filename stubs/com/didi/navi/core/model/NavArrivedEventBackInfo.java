// Stand-in for the maker's navigation SDK class NavArrivedEventBackInfo (maker SDK, not in the tree):
// the arrival the engine reports, with the route point the car was matched to.
package com.didi.navi.core.model;

import com.didi.map.outer.model.LatLng;

public class NavArrivedEventBackInfo {
    private final LatLng matchedPoint;

    public NavArrivedEventBackInfo(LatLng matchedPoint) {
        this.matchedPoint = matchedPoint;
    }

    public LatLng getMatchedPoint() { return matchedPoint; }
}
