// Stand-in for the maker's map/navigation SDK class PolylineControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class PolylineControl {
    public com.didi.map.outer.model.Polyline addPolyline(com.didi.map.outer.model.PolylineOptions p0) { return null; }
    public Object clearPolylines() { return null; }
    public Object exit() { return null; }
}
