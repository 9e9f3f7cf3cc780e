// Stand-in for the maker's map SDK class Locator (maker SDK, not in the tree): the my-location marker
// of the map facade, moved to each new position.
package com.didi.map.outer.model;

public class Locator {
    private final com.didi.map.outer.map.DidiMap map;
    private Marker marker;

    public Locator(com.didi.map.outer.map.DidiMap map) { this.map = map; }

    public void setPosition(LatLng position) {
        if (position == null) return;
        if (marker == null) marker = map.addMarker(new MarkerOptions().position(position).zIndex(100));
        else marker.setPosition(position);
    }

    public LatLng getPosition() { return marker == null ? null : marker.getPosition(); }
    public Marker getMarker() { return marker; }
}
