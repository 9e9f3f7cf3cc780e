// Stand-in for the maker's common map SDK (vendor-neutral map API): PolylineOptions.
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color, zIndex;
    double width;

    public PolylineOptions add(LatLng p) { if (p != null) points.add(p); return this; }
    public PolylineOptions points(List<LatLng> ps) { if (ps != null) points.addAll(ps); return this; }
    public PolylineOptions color(int c) { color = c; return this; }
    public PolylineOptions width(double w) { width = w; return this; }
    public PolylineOptions zIndex(int z) { zIndex = z; return this; }
    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public double getWidth() { return width; }
}
