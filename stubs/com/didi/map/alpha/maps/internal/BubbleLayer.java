// Stand-in for the maker's map/navigation SDK class BubbleLayer (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class BubbleLayer {
    public Object destroy() { return null; }
}
