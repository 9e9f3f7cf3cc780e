/*
 * Pairs a map coordinate with a text string; both public fields can change after construction.
 */
package com.didi.map.destinationselector.event;

import com.didi.common.map.model.LatLng;

public class LocatedText {

    public LatLng location;
    public String text;

    public LocatedText(LatLng location, String text) {
        this.location = location;
        this.text = text;
    }
}
