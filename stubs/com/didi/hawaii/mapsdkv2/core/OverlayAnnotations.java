// Stand-in for the DiDi map/navigation SDK class OverlayAnnotations (maker SDK, not in the tree).
package com.didi.hawaii.mapsdkv2.core;

public class OverlayAnnotations {
    public static class OverlayField {

    }
    public static class OverlayType {

    }
}
