// Stand-in for the DiDi navigation SDK class NavEventListener (maker SDK, not in the tree): a route
// the navigation engine found: its id, points and traffic colour segments.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class NavEventListener {
    private final String routeId;
    private final List<LatLng> points;
    private final int[] trafficColors;
    private final int[] trafficIndexes;

    public NavEventListener(String routeId, List<LatLng> points, int[] trafficColors, int[] trafficIndexes) {
        this.routeId = routeId;
        this.points = new ArrayList<>(points);
        this.trafficColors = trafficColors;
        this.trafficIndexes = trafficIndexes;
    }

    public String getRouteId() { return routeId; }

    /** A copy, so the caller may change it. */
    public List<LatLng> getRoutePoints() { return new ArrayList<>(points); }

    public int[] getTrafficColors() { return trafficColors; }

    public int[] getTrafficIndexes() { return trafficIndexes; }
}
