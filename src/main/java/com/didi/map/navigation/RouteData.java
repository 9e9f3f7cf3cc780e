/*
 * Mutable route description: a name, an int type, an ordered point list and a list of RouteSegment
 * parts.
 */
package com.didi.map.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

public class RouteData {
    public String name;
    public ArrayList<RouteSegment> segments;
    public ArrayList<LatLng> points;
    public int type;
}
