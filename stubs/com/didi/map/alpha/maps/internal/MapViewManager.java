// Stand-in for the DiDi map/navigation SDK class MapViewManager (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MapViewManager {
    public Object destroy() { return null; }
    public Object getRenderView() { return null; }
}
