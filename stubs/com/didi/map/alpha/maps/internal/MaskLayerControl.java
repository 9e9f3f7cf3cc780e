// Stand-in for the maker's map SDK class MaskLayerControl (maker SDK, not in the tree): adds mask layers through a MaskLayerManager.
package com.didi.map.alpha.maps.internal;

public class MaskLayerControl {
    private final MaskLayerManager manager;

    public MaskLayerControl(MaskLayerManager manager) { this.manager = manager; }

    public com.didi.map.outer.model.MaskLayer addMaskLayer(com.didi.map.outer.model.MaskLayerOptions options) {
        if (options == null) return null;
        com.didi.map.outer.model.MaskLayer layer = new com.didi.map.outer.model.MaskLayer(options, manager.layers);
        manager.layers.add(layer);
        return layer;
    }
    public void destroy() { manager.destroy(); }
}
