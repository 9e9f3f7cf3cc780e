// Stand-in for the maker's map/navigation SDK class MapViewManager (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MapViewManager {
    public Object destroy() { return null; }
    public Object getRenderView() { return null; }
}
