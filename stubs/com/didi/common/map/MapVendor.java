// Stand-in for the DiDi map/navigation SDK class MapVendor (maker SDK, not in the tree).
package com.didi.common.map;

public class MapVendor {
    public static int GOOGLE;
}
