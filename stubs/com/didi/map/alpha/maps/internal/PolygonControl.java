// Stand-in for the maker's map/navigation SDK class PolygonControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class PolygonControl {
    public com.didi.map.outer.model.Polygon addPolygon(com.didi.map.outer.model.IconOverlayOptions p0) { return null; }
    public Object clearPolygons() { return null; }
    public Object exit() { return null; }
}
