// Stand-in for the maker's map/navigation SDK class LocationHelper (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class LocationHelper {
    public Object destroy() { return null; }
    public Object setOnMyLocationChangeListener(com.didi.map.outer.map.MapListeners.MyLocationChangeListener p0) { return null; }
}
