// Stand-in for the DiDi map/navigation SDK class MapPoint (maker SDK, not in the tree).
package com.didi.hawaii.mapsdkv2.core;

public class MapPoint {
    public static class AnchorPoint {

    }
}
