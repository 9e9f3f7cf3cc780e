// Stand-in for the maker's common map SDK (vendor-neutral map API): Polyline.
package com.didi.common.map.model;

import com.didi.common.map.Map;

import java.util.List;

public class Polyline {
    private final Map map;
    private final PolylineOptions options;

    public Polyline(Map map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() { return options.points; }
    public void setPoints(List<LatLng> ps) { options.points.clear(); if (ps != null) options.points.addAll(ps); }
    public void setWidth(double w) { options.width = w; }
    public void setColor(int c) { options.color = c; }
    public int getColor() { return options.color; }
    public double getWidth() { return options.width; }
    public void remove() { map.removePolyline(this); }
}
