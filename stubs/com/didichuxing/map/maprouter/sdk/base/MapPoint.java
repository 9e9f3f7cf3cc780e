// Stand-in for the maker's map router SDK: a labelled point on the order-card map (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class MapPoint extends RoutePoint {
    public MapPoint(LatLng latLng, String text) {
        super(latLng, text);
    }
}
