// Stand-in for the maker's map router SDK: send-off (trip) navigation request (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

public interface SendNavigationContract extends NaviContract {
    void onArrival(int event);

    boolean isPassWayOrder();

    List<PassWayPoint> getPassWayPoints();

    void onArrivedPassPoint(PassWayPoint point);

    void onPassPointChanged(PassWayPoint point, boolean flag);
}
