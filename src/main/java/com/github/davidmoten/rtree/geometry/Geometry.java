package com.github.davidmoten.rtree.geometry;

/**
 * Anything with a bounding rectangle that can be tested against rectangles.
 */
public interface Geometry {

    /**
     * Returns the minimum bounding rectangle.
     *
     * @return minimum bounding rectangle
     */
    Rectangle mbr();

    /**
     * Returns true iff other geometry intersects this geometry.
     *
     * @return does other geometry intersect?
     */
    boolean intersects(Rectangle r);

}
