// Stand-in for the maker's map/navigation SDK class Projection (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class Projection {
    public Object destroy() { return null; }
    public android.graphics.Point toScreenLocation(com.didi.map.outer.model.LatLng p0) { return null; }
}
