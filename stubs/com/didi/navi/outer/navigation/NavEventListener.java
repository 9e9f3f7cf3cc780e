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
    /** A route was found: it has a start and an end. */
    public boolean isSuccess() { return points.size() > 1; }
    /** The found route's points, start to end. */
    public List<LatLng> getResult() { return getRoutePoints(); }

    // (navtrip) appended: the way points the route passes (null without any), its length and time.
    private List<NavListener> wayPoints;

    /** The route's way points in order: index of the route point at each, and its position. */
    public List<NavListener> getWayPoints() { return wayPoints; }

    public void setWayPoints(List<NavListener> wayPoints) { this.wayPoints = wayPoints; }

    /** Length of the route line in metres. */
    public int getAllLength() {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                    * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            sum += 2 * 6371000 * Math.asin(Math.sqrt(h));
        }
        return (int) Math.round(sum);
    }

    /** Time of the route in seconds at the engine's urban planning speed (30 km/h). */
    public int getAllTime() { return (int) Math.round(getAllLength() / (30 / 3.6)); }

    // (navctl) appended: the message the engine speaks with an off-route result (none in the stand-in).
    private String routeMessage;

    public boolean a() { return routeMessage != null && !routeMessage.isEmpty(); }

    public String b() { return routeMessage; }
}
