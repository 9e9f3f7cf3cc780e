// Stand-in for the DiDi map/navigation SDK class RouteOverlay (maker SDK, not in the tree).
package com.didi.map.alpha.adapt;

public class RouteOverlay {
    public Object getPolyline() { return null; }
    public Object getRoute() { return null; }
}
