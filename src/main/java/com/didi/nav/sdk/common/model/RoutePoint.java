/*
 * Mutable holder pairing a map position with an index and a type.
 */
package com.didi.nav.sdk.common.model;

import com.didi.map.outer.model.LatLng;

public class RoutePoint {
    public LatLng position;
    public int index;
    public int type;
}
