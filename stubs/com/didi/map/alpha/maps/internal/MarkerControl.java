// Stand-in for the maker's map/navigation SDK class MarkerControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MarkerControl {
    public com.didi.map.outer.model.Marker addMarker(com.didi.map.outer.model.MarkerOptions p0, com.didi.map.alpha.maps.internal.MarkerControl p1) { return null; }
    public Object clearMarkers() { return null; }
    public Object exit() { return null; }
    public Object getInfoWindowAnimationManager() { return null; }
    public Object setInfoWindowUnique(boolean p0) { return null; }
}
