// Stand-in for the maker's map/navigation SDK class MapConstant (maker SDK, not in the tree).
package com.didi.map.constant;

public class MapConstant {
    public static boolean isDriver;
}
