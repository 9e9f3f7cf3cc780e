// Stand-in for the maker's map/navigation SDK class LocationPoint (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class LocationPoint {
    public double lat;
    public double lng;
}
