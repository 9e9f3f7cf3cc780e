// Stand-in for the maker's map router SDK: a point the route passes (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class PassPoint extends RoutePoint {
    public PassPoint(LatLng latLng, String name) {
        super(latLng, name);
    }
}
