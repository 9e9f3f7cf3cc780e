// Stand-in for the maker's map router SDK: a route to show without navigating, and the route of an
// order stage the router hands to the stage's navigation presenter (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

public abstract class RouteResult extends RouteBase {
    public RouteResult() {
    }

    public RouteResult(String orderId) {
        super(orderId);
    }

    public abstract RoutePoint getStartPoint();

    public abstract RoutePoint getEndPoint();

    public List<PassWayPoint> getPassWayPoints() {
        return null;
    }

    public List<PassPoint> getPassPoints() {
        return null;
    }

    public StopPoint getEndPlace() {
        return null;
    }

    public StopPoint getSecondaryPlace() {
        return null;
    }
}
