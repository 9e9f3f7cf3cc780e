// Stand-in for the maker's map SDK class HeatOverlayControl (maker SDK, not in the tree): puts heat layers on the engine as heat tile overlays.
package com.didi.map.alpha.maps.internal;

public class HeatOverlayControl {
    private final HeatLayer layer;

    public HeatOverlayControl(HeatLayer layer) { this.layer = layer; }

    public com.didi.map.outer.model.HeatOverlay addHeatOverlay(com.didi.map.outer.model.HeatOverlayOptions options) {
        if (options == null || layer.view == null) return null;
        com.didi.map.outer.model.HeatOverlay heat = new com.didi.map.outer.model.HeatOverlay(new com.didi.map.animation.HeatTileOverlay(layer.view, options));
        layer.items.add(heat);
        return heat;
    }
}
