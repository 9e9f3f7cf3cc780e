// Stand-in for the maker's map router SDK: a changed destination (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

public class DestinationInfo {
    public final LatLng latLng;
    public final String name;

    public DestinationInfo(LatLng latLng, String name) {
        this.latLng = latLng;
        this.name = name;
    }
}
