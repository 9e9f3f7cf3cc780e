// Stand-in for the maker's map SDK interface DidiMap (maker SDK, not in the tree): the map the label
// markers are placed on (DidiMap_V1 is one).
package com.didi.map.outer.map;

public interface DidiMap {
    int getWidth();
    int getHeight();
    com.didi.map.core.point.DoublePoint toScreentLocation(com.didi.map.core.point.GeoPoint geoPoint);
    MapView getMapView();
    com.didi.map.outer.model.Marker addMarker(com.didi.map.outer.model.MarkerOptions options);

    interface OnMarkerClickListener {
        boolean onMarkerClick(com.didi.map.outer.model.Marker marker);
    }
}
