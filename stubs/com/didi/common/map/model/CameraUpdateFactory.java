// Stand-in for the DiDi map/navigation SDK class CameraUpdateFactory (maker SDK, not in the tree).
package com.didi.common.map.model;

public class CameraUpdateFactory {
    public static com.didi.common.map.model.CameraUpdate newLatLng(com.didi.common.map.model.LatLng p0) { return null; }
    public static com.didi.common.map.model.CameraUpdate newLatLngZoom(com.didi.common.map.model.LatLng p0, Float p1) { return null; }
    public static com.didi.common.map.model.CameraUpdate newLatLngZoom(com.didi.common.map.model.LatLng p0, float p1) { return null; }
}
