// Stand-in for the DiDi map/navigation SDK class WayPointData (maker SDK, not in the tree).
package com.didi.navi.outer.model;

public class WayPointData {
    public static class WayPoint {

    }
}
