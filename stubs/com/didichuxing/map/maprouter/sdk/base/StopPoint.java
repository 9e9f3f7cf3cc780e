// Stand-in for the maker's map router SDK class StopPoint (maker SDK, not in the tree): a start, end or
// stop of a route.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class StopPoint {
    public LatLng position;
    public String name;
    /** POI id */
    public String uid;
    /** How the driver navigates there (the app's navigation type), empty for the default. */
    public String naviType = "";

    public StopPoint() {
    }

    public StopPoint(LatLng position, String name) {
        this.position = position;
        this.name = name;
    }
}
