/*
 * Holds a map position with a display name and an address. All three fields are final, set once in
 * the constructor and then only read through the getters.
 */
package com.didi.nav.sdk.common.model;

import com.didi.map.outer.model.LatLng;

public class PlaceInfo {
    private final LatLng position;
    private final String name;
    private final String address;

    public PlaceInfo(LatLng position, String name, String address) {
        this.position = position;
        this.name = name;
        this.address = address;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
