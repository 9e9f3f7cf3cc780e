// Stand-in for the maker's map router SDK: a stop on the way (extra stop of an order, or a carpool plan item) (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class WayPoint extends PassPoint {
    public String poiId;
    public String chooseFlag;
    public int stopPos;
    public int type;

    public WayPoint(String name, String poiId, String chooseFlag, LatLng latLng, int stopPos) {
        super(latLng, name);
        this.poiId = poiId;
        this.chooseFlag = chooseFlag;
        this.stopPos = stopPos;
    }

    public WayPoint(LatLng latLng, int type, String name) {
        super(latLng, name);
        this.type = type;
    }

    @Override
    public String toString() {
        return "WayPoint{" + latLng + ", " + name + ", poi=" + poiId + ", pos=" + stopPos + ", type=" + type + "}";
    }
}
