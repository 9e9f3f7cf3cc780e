// Stand-in for the maker's map/navigation SDK class DidiMap (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class DidiMap {
    public static class OnMarkerClickListener {
        public Object onMarkerClick(com.didi.map.outer.model.Marker p0) { return null; }
    }
}
