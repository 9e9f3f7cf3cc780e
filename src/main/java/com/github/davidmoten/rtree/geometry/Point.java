/*
 * Stores a 2D point as a rectangle whose minimum and maximum corners coincide, so bounding-box and
 * intersection tests reuse the rectangle code, and the coordinates are read back from its minimum
 * corner.
 */
package com.github.davidmoten.rtree.geometry;

import java.util.Arrays;

/**
 * A 2D point.
 */
public final class Point implements Geometry {

    private final Rectangle rectangle;

    protected Point(float x, float y) {
        rectangle = Rectangle.create(x, y, x, y);
    }

    /**
     * Returns a new {@link Point}.
     */
    public static Point create(double x, double y) {
        // Doubles are narrowed to float, so nearby doubles can become the same point; 0.1 and
        // 0.1000000001 both become 0.1f.
        return new Point((float) x, (float) y);
    }

    @Override
    public Rectangle mbr() {
        return rectangle;
    }

    @Override
    public boolean intersects(Rectangle r) {
        return rectangle.intersects(r);
    }

    /**
     * Returns the x-coordinate of the point.
     */
    public float getX() {
        return rectangle.getMinX();
    }

    /**
     * Returns the y-coordinate of the point.
     */
    public float getY() {
        return rectangle.getMinY();
    }

    /**
     * The coordinates under the names the rtree library reads.
     */
    public float x() {
        return getX();
    }

    public float y() {
        return getY();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Point)) {
            return false;
        }
        Point other = (Point) obj;
        // Equality goes through the rectangles, which compare float bits, so NaN coordinates match
        // each other while 0.0 and -0.0 differ.
        if (rectangle != other.mbr()) {
            if (rectangle == null || !rectangle.equals(other.mbr())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the rectangle, so points that are equal under equals hash alike.
        return Arrays.hashCode(new Object[] { rectangle });
    }

    @Override
    public String toString() {
        return "Point [x=" + getX() + ", y=" + getY() + "]";
    }
}
