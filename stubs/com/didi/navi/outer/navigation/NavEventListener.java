// Stand-in for the DiDi map/navigation SDK class NavEventListener (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class NavEventListener {
    public String getRouteId() { return null; }
    public java.util.List getRoutePoints() { return null; }
    public Object getTrafficColors() { return null; }
    public Object getTrafficIndexes() { return null; }
}
