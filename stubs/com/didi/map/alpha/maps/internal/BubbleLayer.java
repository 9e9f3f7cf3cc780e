// Stand-in for the maker's map SDK class BubbleLayer (maker SDK, not in the tree): the bubble overlays of one map, over the engine view.
package com.didi.map.alpha.maps.internal;

public class BubbleLayer {
    final com.didi.map.animation.MapImpl view;
    final java.util.List<Object> items = new java.util.ArrayList<>();

    public BubbleLayer(com.didi.map.animation.MapImpl view) { this.view = view; }
    public void destroy() { items.clear(); }
}
