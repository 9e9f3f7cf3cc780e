// Stand-in for the DiDi map/navigation SDK class r (maker SDK, not in the tree).
package com.didi.common.map.model;

public class r {
    public Object a(com.didi.common.map.model.LatLng p0) { return null; }
    public Object a(com.didi.map.poiconfirm.overlay.RecommendMarker p0) { return null; }
    public Object a(float p0, float p1) { return null; }
    public Object b() { return null; }
    public Object c(boolean p0) { return null; }
    public Object d() { return null; }
    public Object f() { return null; }
    public Object i() { return null; }
}
