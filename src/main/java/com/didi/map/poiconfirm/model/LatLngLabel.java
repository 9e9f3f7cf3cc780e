/*
 * Pairs a map coordinate with a title; both public fields are set by the constructor and stay
 * mutable.
 */
package com.didi.map.poiconfirm.model;

import com.didi.common.map.model.LatLng;

public class LatLngLabel {
    public LatLng position;
    public String title;

    public LatLngLabel(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }
}
