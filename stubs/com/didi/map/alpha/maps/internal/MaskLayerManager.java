// Stand-in for the maker's map/navigation SDK class MaskLayerManager (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MaskLayerManager {
    public Object destroy() { return null; }
}
