// Stand-in for the DiDi map/navigation SDK class PolygonOptions (maker SDK, not in the tree).
package com.didi.common.map.model;

public class PolygonOptions {
    public Object add(com.didi.common.map.model.LatLng p0) { return null; }
    public Object fillColor(int p0) { return null; }
}
