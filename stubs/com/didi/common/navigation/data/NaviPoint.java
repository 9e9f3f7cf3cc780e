// Stand-in for the maker's common navigation SDK: a position in degrees (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class NaviPoint {
    public double latitude;
    public double longitude;
}
