// Stand-in for the DiDi map/navigation SDK class RouteResult (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class RouteResult {
    public Object getEndPlace() { return null; }
    public Object getSecondaryPlace() { return null; }
}
