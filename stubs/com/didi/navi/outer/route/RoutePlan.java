// Stand-in for the DiDi map/navigation SDK class RoutePlan (maker SDK, not in the tree).
package com.didi.navi.outer.route;

public class RoutePlan {
    public static class PassPoint {

    }
}
