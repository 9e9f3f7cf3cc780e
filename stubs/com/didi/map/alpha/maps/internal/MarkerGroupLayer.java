// Stand-in for the maker's map SDK class MarkerGroupLayer (maker SDK, not in the tree): the markergroup overlays of one map, over the engine view.
package com.didi.map.alpha.maps.internal;

public class MarkerGroupLayer {
    final com.didi.map.animation.MapImpl view;
    final java.util.List<Object> items = new java.util.ArrayList<>();

    public MarkerGroupLayer(com.didi.map.animation.MapImpl view) { this.view = view; }
    public void destroy() { items.clear(); }
}
