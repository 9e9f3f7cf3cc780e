// Stand-in for the maker's map/navigation SDK class HeatOverlayControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class HeatOverlayControl {
    public com.didi.map.outer.model.HeatOverlay addHeatOverlay(com.didi.map.outer.model.HeatOverlayOptions p0) { return null; }
}
