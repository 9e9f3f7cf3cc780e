// Stand-in for the DiDi map/navigation SDK class OverlayGroup (maker SDK, not in the tree).
package com.didi.hawaii.mapsdkv2.core;

public class OverlayGroup {
    public static class GroupOptions {

    }
}
