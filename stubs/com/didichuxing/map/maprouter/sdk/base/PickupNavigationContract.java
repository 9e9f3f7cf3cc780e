// Stand-in for the maker's map router SDK: pickup navigation request (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

public interface PickupNavigationContract extends NaviContract {
    void onArrival(int event);

    boolean isPassWayOrder();

    void onRouteInfo(String routeInfo);

    List<PassWayPoint> getPassWayPoints();
}
