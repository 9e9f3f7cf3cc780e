// Stand-in for the maker's map router SDK: combo-order navigation request (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

public interface OrderNaviParams extends NaviContract {
    void onArrive(int code);

    void onAutoArrival(String broadcastCmd);

    boolean isCustomRouteEnabled();

    List<PassPoint> getPassPoints();
}
