// Stand-in for the maker's map/navigation SDK class BubblesOverlay (maker SDK, not in the tree):
// the route bubbles layer; the stand-in engine draws no bubbles, so a tap never hits one.
package com.didi.map.alpha.maps.internal;

public class BubblesOverlay {
    public void destroy() { }
    public void draw(com.didi.map.core.base.impl.MarkerManager markerManager, com.didi.map.core.base.OnMapTransformer transformer) { }
    public boolean onTap(com.didi.map.core.base.OnMapTransformer transformer, float x, float y) { return false; }
    public void refresh() { }
}
