// Stand-in for the DiDi map/navigation SDK class HolderOverlay (maker SDK, not in the tree).
package com.didi.map.alpha.adapt;

public class HolderOverlay {
    public boolean hitInfoWindow(float p0, float p1) { return false; }
    public Object onInfoWindowClick() { return null; }
}
