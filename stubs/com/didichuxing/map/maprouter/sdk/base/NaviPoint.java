// Stand-in for the maker's map router SDK: a navigation end point with its POI id (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class NaviPoint extends RoutePoint {
    public String poiId;

    public NaviPoint(LatLng latLng, String name) {
        super(latLng, name);
    }

    public NaviPoint(LatLng latLng, String name, String poiId) {
        super(latLng, name);
        this.poiId = poiId;
    }
}
