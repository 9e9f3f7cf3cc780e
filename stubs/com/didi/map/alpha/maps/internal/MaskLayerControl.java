// Stand-in for the maker's map/navigation SDK class MaskLayerControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MaskLayerControl {
    public com.didi.map.outer.model.MaskLayer addMaskLayer(com.didi.map.outer.model.MaskLayerOptions p0) { return null; }
    public Object destroy() { return null; }
}
