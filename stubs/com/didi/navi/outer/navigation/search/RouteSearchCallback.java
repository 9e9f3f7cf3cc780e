// Stand-in for the DiDi map/navigation SDK class RouteSearchCallback (maker SDK, not in the tree).
package com.didi.navi.outer.navigation.search;

public class RouteSearchCallback {
    public Object onRouteResult(java.util.ArrayList p0, String p1) { return null; }
    public Object onSearchFinish() { return null; }
    public Object onSearchStart() { return null; }
}
