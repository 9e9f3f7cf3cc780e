// Stand-in for the maker's map router SDK: an extra stop the driver passes on a trip (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class PassWayPoint extends WayPoint {
    public PassWayPoint(String name, String poiId, String chooseFlag, LatLng latLng, int stopPos) {
        super(name, poiId, chooseFlag, latLng, stopPos);
    }
}
