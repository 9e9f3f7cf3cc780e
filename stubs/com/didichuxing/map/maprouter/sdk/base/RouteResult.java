// Stand-in for the maker's map router SDK: a route to show without navigating (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

public interface RouteResult {
    RoutePoint getStartPoint();

    RoutePoint getEndPoint();

    default List<PassWayPoint> getPassWayPoints() {
        return null;
    }

    default List<PassPoint> getPassPoints() {
        return null;
    }

    default Object getEndPlace() {
        return null;
    }

    default Object getSecondaryPlace() {
        return null;
    }
}
