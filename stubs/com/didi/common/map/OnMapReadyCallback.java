// Stand-in for the maker's common map SDK (vendor-neutral map API): OnMapReadyCallback. Overlays and the camera are kept in Java; nothing is drawn natively.
package com.didi.common.map;

public interface OnMapReadyCallback {
    void onMapReady(Map map);
}
