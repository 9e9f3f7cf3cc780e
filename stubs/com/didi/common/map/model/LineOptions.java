// Stand-in for the maker's common map SDK (vendor-neutral map API): LineOptions.
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class LineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color, zIndex;
    double width;

    public LineOptions add(LatLng p) { if (p != null) points.add(p); return this; }
    public LineOptions points(List<LatLng> ps) { if (ps != null) points.addAll(ps); return this; }
    public LineOptions color(int c) { color = c; return this; }
    public LineOptions width(double w) { width = w; return this; }
    public LineOptions zIndex(int z) { zIndex = z; return this; }
    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public double getWidth() { return width; }
}
