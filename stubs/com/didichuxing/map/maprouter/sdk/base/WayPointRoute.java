// Stand-in for the DiDi map/navigation SDK class WayPointRoute (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class WayPointRoute {
    public Object getDestination() { return null; }
    public Object getOrderStage() { return null; }
    public Object getStart() { return null; }
    public java.util.List getWayPointList() { return null; }
    public Object onNavFinished() { return null; }
    public Object onNavStarted() { return null; }
    public Object updateNavInfo(com.didi.common.navigation.data.NaviInfo p0) { return null; }
}
