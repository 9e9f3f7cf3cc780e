// Stand-in for the DiDi map/navigation SDK class LatLng (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class LatLng {
    public Object latitude;
    public Object longitude;
}
