// Stand-in for the DiDi map/navigation SDK class MapMarker (maker SDK, not in the tree): a marker the
// navigation SDK put on the map, kept as a marker of the app's common map.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class MapMarker extends MapModel {
    private final com.didi.common.map.Map map;
    private final com.didi.common.map.model.Marker marker;

    public MapMarker(com.didi.common.map.Map map, com.didi.common.map.model.Marker marker) {
        this.map = map;
        this.marker = marker;
    }

    public LatLng getPosition() {
        com.didi.common.map.model.LatLng p = marker.getPosition();
        return p == null ? null : new LatLng(p.latitude, p.longitude);
    }

    public void setPosition(LatLng p) {
        marker.setPosition(p == null ? null : new com.didi.common.map.model.LatLng(p.latitude, p.longitude));
    }

    public void setRotation(float r) {
        marker.setRotation(r);
    }

    public String getTitle() {
        return marker.getOptions().getTitle();
    }

    public int getZIndex() {
        return marker.getOptions().getZIndex();
    }

    public void setVisible(boolean v) {
        marker.setVisible(v);
    }

    public com.didi.common.map.model.Marker getMarker() {
        return marker;
    }

    @Override
    public List<LatLng> getPoints() {
        List<LatLng> out = new ArrayList<>();
        LatLng p = getPosition();
        if (p != null) out.add(p);
        return out;
    }

    @Override
    public void remove() {
        map.removeMarker(marker);
    }
}
