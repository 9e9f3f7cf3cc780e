// Stand-in for the DiDi map/navigation SDK class CameraUpdateFactory (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class CameraUpdateFactory {
    public static com.didi.map.outer.map.CameraUpdate2 newLatLng(com.didi.map.outer.model.LatLng p0) { return null; }
}
