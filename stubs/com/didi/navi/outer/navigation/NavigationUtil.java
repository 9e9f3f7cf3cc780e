// Stand-in for the DiDi map/navigation SDK class NavigationUtil (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class NavigationUtil {
    public static Object setAutoZoom(boolean p0) { return null; }
    public static Object setInitFlag(boolean p0) { return null; }
    public static Object setRouteFlag(boolean p0) { return null; }
    public static Object setTrafficEnabled(boolean p0) { return null; }
    public static Object setTrafficFlag(boolean p0) { return null; }
}
