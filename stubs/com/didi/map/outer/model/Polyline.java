// Stand-in for the maker's map/navigation SDK class Polyline (maker SDK, not in the tree): a line the
// navigation SDK put on the map, kept as a line of the app's common map.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final com.didi.map.outer.map.MapController owner;
    private final PolylineOptions options;
    private final com.didi.common.map.model.Polyline line;

    public Polyline(com.didi.map.outer.map.MapController owner, PolylineOptions options, com.didi.common.map.model.Polyline line) {
        this.owner = owner;
        this.options = options;
        this.line = line;
        this.layer = null;
    }

    private final List<Object> layer;

    /** A line of the map facade's polyline layer (DidiMap_V1). */
    public Polyline(PolylineOptions options, List<Object> layer) {
        this.owner = null;
        this.options = options;
        this.line = null;
        this.layer = layer;
    }

    public PolylineOptions getOptions() { return options; }

    public List<LatLng> getPoints() { return options.getPoints(); }

    public void remove() {
        if (line != null) {
            line.remove();
        }
        if (owner != null) owner.getPolylines().remove(this);
        if (layer != null) layer.remove(this);
    }

    public void setPoints(List<LatLng> points) {
        options.getPoints().clear();
        if (points != null) {
            options.getPoints().addAll(points);
        }
        if (line != null) {
            List<com.didi.common.map.model.LatLng> c = new ArrayList<>();
            for (LatLng l : options.getPoints()) {
                if (l != null) c.add(new com.didi.common.map.model.LatLng(l.latitude, l.longitude));
            }
            line.setPoints(c);
        }
    }

    public void setPointsWithColors(List<LatLng> points, int[] colors, int[] indexes) {
        options.colors(colors, indexes);
        setPoints(points);
    }
}
