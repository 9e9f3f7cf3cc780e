// Stand-in for the maker's map/navigation SDK class WayPointData (maker SDK, not in the tree).
package com.didi.navi.outer.model;

public class WayPointData {
    public static class WayPoint {

    }
}
