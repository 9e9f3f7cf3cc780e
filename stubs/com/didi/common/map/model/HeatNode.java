// Stand-in for the maker's common map SDK (vendor-neutral map API): HeatNode.
package com.didi.common.map.model;

/** One heat sample in pixel space of the heat tile, with its weight. */
public class HeatNode {
    private double x;
    private double y;
    private double value;

    public HeatNode() {
    }

    public HeatNode(double x, double y, double value) {
        this.x = x; this.y = y; this.value = value;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getValue() { return value; }
}
