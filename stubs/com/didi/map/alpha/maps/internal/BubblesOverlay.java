// Stand-in for the maker's map/navigation SDK class BubblesOverlay (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class BubblesOverlay {
    public Object destroy() { return null; }
    public Object draw(com.didi.map.core.base.impl.MarkerManager p0, com.didi.map.core.base.OnMapTransformer p1) { return null; }
    public Object onTap(Object p0, float p1, float p2) { return null; }
    public Object refresh() { return null; }
}
