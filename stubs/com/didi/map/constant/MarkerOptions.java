// Stand-in for the maker's map/navigation SDK class MarkerOptions (maker SDK, not in the tree).
package com.didi.map.constant;

public class MarkerOptions {
    public static int MAX_TILT;
}
