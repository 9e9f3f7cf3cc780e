/*
 * Mutable pair of doubles with value equality.
 */
package com.didi.map.animation;

public class CoordPair {
    public double x;
    public double y;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CoordPair coordPair = (CoordPair) o;

        // Double.compare treats NaN as equal to itself and -0.0 as different from +0.0.
        if (Double.compare(coordPair.x, x) != 0) return false;
        return Double.compare(coordPair.y, y) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // A zero of either sign hashes as 0. Other values contribute the low 32 bits of their bit
        // pattern, which stays consistent with equals.
        temp = x != +0.0d ? Double.doubleToLongBits(x) : 0L;
        result = (int) (temp);
        temp = y != +0.0d ? Double.doubleToLongBits(y) : 0L;
        result = 31 * result + (int) (temp);
        return result;
    }

    @Override
    public String toString() {
        return "" + x + "," + y;
    }

}
