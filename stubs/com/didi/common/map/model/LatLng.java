// Stand-in for the DiDi map/navigation SDK class LatLng (maker SDK, not in the tree).
package com.didi.common.map.model;

public class LatLng {
    public double latitude;
    public double longitude;
}
