// Stand-in for the maker's common map SDK (vendor-neutral map API): Line.
package com.didi.common.map.model;

import com.didi.common.map.Map;

import java.util.List;

public class Line {
    private final Map map;
    private final LineOptions options;

    public Line(Map map, LineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() { return options.points; }
    public void setPoints(List<LatLng> ps) { options.points.clear(); if (ps != null) options.points.addAll(ps); }
    public void setWidth(double w) { options.width = w; }
    public void setColor(int c) { options.color = c; }
    public int getColor() { return options.color; }
    public double getWidth() { return options.width; }
    public void remove() { map.removeLine(this); }
}
