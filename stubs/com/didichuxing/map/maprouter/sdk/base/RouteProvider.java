// Stand-in for the maker's map router SDK: the order card's point or route (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

public interface RouteProvider {
    MapPoint getStartPoint();

    MapPoint getEndPoint();

    List<WayPoint> getWayPoints();
}
