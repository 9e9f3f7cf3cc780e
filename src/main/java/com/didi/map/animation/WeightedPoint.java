/*
 * A position plus a mutable weight for heat-map points. Identity is the position alone, so points
 * at one spot are equal whatever their weights.
 */
package com.didi.map.animation;

import com.didi.map.core.point.DoublePoint;

/**
 * 一个带有权重的点，可用于地图热力图表示
 */
public class WeightedPoint {

    private DoublePoint position;
    private double weight;

    @Override
    public boolean equals(Object obj) {
        // Weight is ignored, so setWeight never changes equality or the hash; with no position
        // setter, a point stays findable in a hash set.
        if(obj instanceof WeightedPoint) {
            WeightedPoint point = (WeightedPoint)obj;
            return point.position.equals(this.position);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return position.hashCode();
    }

    @Override
    public String toString() {
        return "x:" + position.x + ", y:" + position.y;
    }

    public WeightedPoint(CoordPair coord, double weight) {
        position = new DoublePoint(coord.x, coord.y);
        this.weight = weight;
    }

    public DoublePoint getPosition() {
        return position;
    }
    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

}
