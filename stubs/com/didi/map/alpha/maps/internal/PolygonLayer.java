// Stand-in for the maker's map SDK class PolygonLayer (maker SDK, not in the tree): the polygon overlays of one map, over the engine view.
package com.didi.map.alpha.maps.internal;

public class PolygonLayer {
    final com.didi.map.animation.MapImpl view;
    final java.util.List<Object> items = new java.util.ArrayList<>();

    public PolygonLayer(com.didi.map.animation.MapImpl view) { this.view = view; }
    public void destroy() { items.clear(); }
}
