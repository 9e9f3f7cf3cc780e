// Stand-in for the maker's map/navigation SDK class OnMapReadyCallback (maker SDK, not in the tree).
package com.didi.map.outer.map;

public interface OnMapReadyCallback {
    void onMapReady(MapController map);
}
