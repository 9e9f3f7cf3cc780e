// Stand-in for the maker's common map SDK (vendor-neutral map API): CircleOptions.
package com.didi.common.map.model;

public class CircleOptions {
    LatLng center;
    double radius;
    int fillColor, strokeColor;
    float strokeWidth;
    int zIndex;

    public CircleOptions center(LatLng c) { center = c; return this; }
    public CircleOptions radius(double r) { radius = r; return this; }
    public CircleOptions fillColor(int c) { fillColor = c; return this; }
    public CircleOptions strokeColor(int c) { strokeColor = c; return this; }
    public CircleOptions strokeWidth(float w) { strokeWidth = w; return this; }
    public CircleOptions zIndex(int z) { zIndex = z; return this; }
    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
}
