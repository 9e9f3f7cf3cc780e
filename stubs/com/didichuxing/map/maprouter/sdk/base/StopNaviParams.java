// Stand-in for the maker's map router SDK: request to stop navigation (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public interface StopNaviParams {
    RoutePoint getStartPoint();

    RoutePoint getEndPoint();
}
