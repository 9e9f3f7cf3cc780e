// Stand-in for the DiDi map engine V2's OverlayLevel (maker SDK, not in the tree): the draw bands
// overlays are sorted into; an overlay's z-index orders it inside its band.
package com.didi.hawaii.mapsdkv2.core;

public final class OverlayLevel {
    public static final int BAND = 10000;
    public static final int OVERLAY = 1;
    public static final int MASK = 2;

    private OverlayLevel() {
    }
}
