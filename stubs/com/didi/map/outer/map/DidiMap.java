// Stand-in for the DiDi map/navigation SDK class DidiMap (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class DidiMap {
    public static class OnMarkerClickListener {
        public Object onMarkerClick(com.didi.map.outer.model.Marker p0) { return null; }
    }
}
