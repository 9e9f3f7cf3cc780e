// Stand-in for the DiDi map/navigation SDK class RoadPolylineOverlay (maker SDK, not in the tree).
package com.didi.hawaii.mapsdkv2.core.overlay;

public class RoadPolylineOverlay {
    public static class Options {

    }
}
