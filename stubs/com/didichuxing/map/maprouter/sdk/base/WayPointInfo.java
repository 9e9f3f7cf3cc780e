// Stand-in for the DiDi map router SDK class WayPointInfo (maker SDK, not in the tree): a stop of a
// carpool route: where, which pass point, how to navigate there, and its route id.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;
import com.didi.navi.outer.route.RouteParam.PassPoint;

public class WayPointInfo {
    private final LatLng point;
    private final PassPoint passPointInfo;
    private final String naviType;
    private final int routeId;

    public WayPointInfo(LatLng point, PassPoint passPointInfo, String naviType, int routeId) {
        this.point = point;
        this.passPointInfo = passPointInfo;
        this.naviType = naviType == null ? "" : naviType;
        this.routeId = routeId;
    }

    public String getNaviType() { return naviType; }
    public PassPoint getPassPointInfo() { return passPointInfo; }
    public LatLng getPoint() { return point; }
    public int getRouteId() { return routeId; }
}
