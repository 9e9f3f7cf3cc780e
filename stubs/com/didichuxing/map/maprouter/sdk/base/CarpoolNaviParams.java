// Stand-in for the maker's map router SDK: carpool navigation request (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

public interface CarpoolNaviParams extends NaviContract {
    int getNaviScene();

    List<WayPoint> getWayPoints();
}
