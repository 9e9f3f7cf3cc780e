// Stand-in for the maker's map SDK's HeatPoint (maker SDK, not in the tree): a heat point in tile
// pixels and its intensity.
package com.didi.map.outer.model;

public class HeatPoint {
    private final double x;
    private final double y;
    private final double intensity;

    public HeatPoint(double x, double y, double intensity) {
        this.x = x;
        this.y = y;
        this.intensity = intensity;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getIntensity() { return intensity; }
}
