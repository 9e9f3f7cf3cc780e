/*
 * One route part: an index range, start and end coordinates, and an int road class.
 */
package com.didi.map.navigation;

import com.didi.map.outer.model.LatLng;

public class RouteSegment {
    public int startIndex;
    public int endIndex;
    public LatLng startPoint;
    public LatLng endPoint;
    public int roadClass;
}
