// Stand-in for the DiDi map/navigation SDK class OnMapReadyCallback (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class OnMapReadyCallback {
    public Object onMapReady(com.didi.map.outer.map.MapController p0) { return null; }
    public Object onMapReady(com.didi.map.outer.map.c p0) { return null; }
}
