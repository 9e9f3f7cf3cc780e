// Stand-in for the maker's common map SDK (vendor-neutral map API): Circle.
package com.didi.common.map.model;

import com.didi.common.map.Map;

public class Circle {
    private final Map map;
    private final CircleOptions options;

    public Circle(Map map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getCenter() { return options.center; }
    public void setCenter(LatLng c) { options.center = c; }
    public double getRadius() { return options.radius; }
    public void setRadius(double r) { options.radius = r; }
    public void setFillColor(int c) { options.fillColor = c; }
    public int getFillColor() { return options.fillColor; }
    public void setStrokeColor(int c) { options.strokeColor = c; }
    public void setStrokeWidth(float w) { options.strokeWidth = w; }
    public void remove() { map.removeCircle(this); }
}
