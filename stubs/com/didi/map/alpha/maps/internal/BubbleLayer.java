// Stand-in for the DiDi map/navigation SDK class BubbleLayer (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class BubbleLayer {
    public Object destroy() { return null; }
}
