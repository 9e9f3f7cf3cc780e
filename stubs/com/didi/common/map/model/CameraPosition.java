// Stand-in for the DiDi map/navigation SDK class CameraPosition (maker SDK, not in the tree).
package com.didi.common.map.model;

public class CameraPosition {
    public com.didi.common.map.model.LatLng target;
    public Object zoom;
}
