// Stand-in for the maker's common map SDK (vendor-neutral map API): PolygonOptions.
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    int fillColor, strokeColor, zIndex, textSize, textBoxHeight, textColor;
    float strokeWidth;
    String text;

    public PolygonOptions add(LatLng p) { if (p != null) points.add(p); return this; }
    public PolygonOptions points(List<LatLng> ps) { if (ps != null) points.addAll(ps); return this; }
    public PolygonOptions fillColor(int c) { fillColor = c; return this; }
    public PolygonOptions strokeColor(int c) { strokeColor = c; return this; }
    public PolygonOptions strokeWidth(float w) { strokeWidth = w; return this; }
    public PolygonOptions zIndex(int z) { zIndex = z; return this; }
    public PolygonOptions text(String t) { text = t; return this; }
    public PolygonOptions textSize(int s) { textSize = s; return this; }
    public PolygonOptions textBoxHeight(int h) { textBoxHeight = h; return this; }
    public PolygonOptions textColor(int c) { textColor = c; return this; }
    public List<LatLng> getPoints() { return points; }
    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public String getText() { return text; }
}
