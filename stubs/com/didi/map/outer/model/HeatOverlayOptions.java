// Stand-in for the DiDi map/navigation SDK class HeatOverlayOptions (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class HeatOverlayOptions {
    public static class Gradient {

    }
    public static class HeatRenderer {

    }
}
