// Stand-in for the DiDi map/navigation SDK class t (maker SDK, not in the tree).
package com.didi.common.map.model;

public class t {
    public Object a(boolean p0) { return null; }
    public Object a(com.didi.common.map.model.LatLng p0) { return null; }
    public Object a(float p0, float p1) { return null; }
}
