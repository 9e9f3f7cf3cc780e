// Stand-in for the DiDi map/navigation SDK class RoutePoint (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class RoutePoint {
    public com.didi.common.navigation.data.LocationPoint getLocation() { return null; }
}
