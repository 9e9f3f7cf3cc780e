// Stand-in for the maker's map/navigation SDK class OverlayRenderer (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class OverlayRenderer {
    public boolean onTap(com.didi.map.alpha.adapt.Overlay p0, boolean p1, com.didi.map.core.point.GeoPoint p2) { return false; }
}
