// Stand-in for the maker's map SDK class MapViewManager (maker SDK, not in the tree): hands the engine view (MapImpl) to the overlay layers.
package com.didi.map.alpha.maps.internal;

public class MapViewManager {
    private MapCore core;

    public MapViewManager(MapCore core) { this.core = core; }
    public com.didi.map.animation.MapImpl getRenderView() { return core == null ? null : core.getMapImpl(); }
    public void destroy() { core = null; }
}
