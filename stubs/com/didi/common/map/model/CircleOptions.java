// Stand-in for the DiDi map/navigation SDK class CircleOptions (maker SDK, not in the tree).
package com.didi.common.map.model;

public class CircleOptions {
    public Object center(com.didi.common.map.model.LatLng p0) { return null; }
}
