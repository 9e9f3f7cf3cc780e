// Stand-in for the DiDi map router SDK class WayPointRoute (maker SDK, not in the tree): a carpool
// route: stage, start, destination and the stops between.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.navigation.data.NaviInfo;

import java.util.ArrayList;
import java.util.List;

public class WayPointRoute extends RouteBase {
    private final int orderStage;
    private final StopPoint start;
    private final StopPoint destination;
    private final List<WayPointInfo> wayPoints = new ArrayList<>();

    public WayPointRoute(String orderId, int orderStage, StopPoint start, StopPoint destination, List<WayPointInfo> wayPoints) {
        super(orderId);
        this.orderStage = orderStage;
        this.start = start;
        this.destination = destination;
        if (wayPoints != null) this.wayPoints.addAll(wayPoints);
    }

    public StopPoint getDestination() { return destination; }
    /** The navigation scene: 0 after boarding, 1 picking up, 2 after the pickup is finished. */
    public int getOrderStage() { return orderStage; }
    public StopPoint getStart() { return start; }
    public List<WayPointInfo> getWayPointList() { return wayPoints; }

    public void updateNavInfo(NaviInfo info) {
        if (stageListener != null && info != null && info.text != null) {
            stageListener.onNavText(info.text);
        }
    }
}
