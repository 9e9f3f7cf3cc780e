// Stand-in for the DiDi map/navigation SDK class f (maker SDK, not in the tree).
package com.didi.common.map.model;

public class f {
    public Object a(com.didi.common.map.model.LatLng p0) { return null; }
}
