// Stand-in for the DiDi map/navigation SDK class WayPointInfo (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class WayPointInfo {
    public String getNaviType() { return null; }
    public Object getPassPointInfo() { return null; }
    public Object getPoint() { return null; }
    public int getRouteId() { return 0; }
}
