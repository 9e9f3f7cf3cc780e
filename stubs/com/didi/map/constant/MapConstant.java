// Stand-in for the DiDi map/navigation SDK class MapConstant (maker SDK, not in the tree).
package com.didi.map.constant;

public class MapConstant {
    public static boolean isDriver;
}
