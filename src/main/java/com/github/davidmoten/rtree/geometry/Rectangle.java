package com.github.davidmoten.rtree.geometry;

import java.util.Arrays;

/**
 * A rectangle.
 */
public final class Rectangle implements Geometry, HasGeometry {

    private final float minX;
    private final float minY;
    private final float maxX;
    private final float maxY;

    /**
     * Corners given in either order are sorted, so min never exceeds max; for example (3, 5, 1, 2)
     * becomes (1, 2, 3, 5).
     */
    protected Rectangle(float minX, float minY, float maxX, float maxY) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
    }

    /**
     * Returns a new {@link Rectangle}.
     */
    public static Rectangle createFromDoubles(double minX, double minY, double maxX, double maxY) {
        return new Rectangle((float) minX, (float) minY, (float) maxX, (float) maxY);
    }

    /**
     * Returns a new {@link Rectangle}; the RTree of the rtree library calls this form.
     */
    public static Rectangle create(double x1, double y1, double x2, double y2) {
        return createFromDoubles(x1, y1, x2, y2);
    }

    /**
     * The corners under the names the rtree library reads.
     */
    public float x1() {
        return minX;
    }

    public float y1() {
        return minY;
    }

    public float x2() {
        return maxX;
    }

    public float y2() {
        return maxY;
    }

    public boolean contains(double x, double y) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    /**
     * Returns a new {@link Rectangle}.
     */
    public static Rectangle create(float minX, float minY, float maxX, float maxY) {
        return new Rectangle(minX, minY, maxX, maxY);
    }

    /**
     * Compares bit patterns, so NaN equals NaN here but 0.0f and -0.0f are unequal.
     */
    private boolean floatBitsEqual(float f1, float f2) {
        return Float.floatToIntBits(f1) == Float.floatToIntBits(f2);
    }

    @Override
    public Rectangle mbr() {
        return this;
    }

    /**
     * The comparisons are not strict, so rectangles that only share an edge or a corner count as
     * intersecting.
     */
    @Override
    public boolean intersects(Rectangle r) {
        float intersectionMinX = Math.max(minX, r.minX);
        float intersectionMaxX = Math.min(maxX, r.maxX);
        if (intersectionMaxX < intersectionMinX) {
            return false;
        }
        float intersectionMinY = Math.max(minY, r.minY);
        float intersectionMaxY = Math.min(maxY, r.maxY);
        return intersectionMaxY >= intersectionMinY;
    }

    /**
     * Returns the smallest {@link Rectangle} that includes this rectangle and
     * the other rectangle.
     *
     * @param other
     *            a rectangle to union with this
     * @return the union of the two rectangles MBRs
     */
    public Rectangle add(Rectangle other) {
        return new Rectangle(Math.min(this.minX, other.minX), Math.min(this.minY, other.minY),
                Math.max(this.maxX, other.maxX), Math.max(this.maxY, other.maxY));
    }

    @Override
    public Geometry geometry() {
        return this;
    }

    /**
     * Returns the minimum x-coordinate of the rectangle.
     */
    public float getMinX() {
        return minX;
    }

    /**
     * Returns the intersection area between this and Rectangle r.
     * <p>
     * X1,Y1   _____
     *        |     |
     *        |__   |
     *           |  |
     *           |__| X2,Y2
     * If the intersection between r and this is {@code NONE} then the area
     * returned is 0.
     *
     * @return area of intersection of Rectangle r with 'this'
     */
    public float intersectionArea(Rectangle r) {

        // Rectangles that only touch pass this test but give a zero-width overlap, so their area
        // is also 0.
        if (!intersects(r)) {
            return 0;
        } else {
            return create(Math.max(minX, r.minX), Math.max(minY, r.minY), Math.min(maxX, r.maxX),
                    Math.min(maxY, r.maxY)).area();
        }
    }

    /**
     * Returns the minimum y-coordinate of the rectangle.
     */
    public float getMinY() {
        return minY;
    }

    /**
     * Returns the maximum x-coordinate of the rectangle.
     */
    public float getMaxX() {
        return maxX;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Rectangle)) {
            return false;
        }
        Rectangle r = (Rectangle) obj;
        return floatBitsEqual(minX, r.minX) && floatBitsEqual(maxX, r.maxX) && floatBitsEqual(minY, r.minY) && floatBitsEqual(maxY, r.maxY);
    }

    /**
     * Returns the maximum y-coordinate of the rectangle.
     */
    public float getMaxY() {
        return maxY;
    }

    /**
     * Returns the area of the rectangle.
     */
    public float area() {
        return (maxX - minX) * (maxY - minY);
    }

    /**
     * Returns the perimeter of the rectangle.
     */
    public float perimeter() {
        return 2 * (maxX - minX) + 2 * (maxY - minY);
    }

    @Override
    public int hashCode() {
        // Boxed Float hashes come from floatToIntBits, which keeps this hash consistent with the
        // bit-wise equals.
        return Arrays.hashCode(new Object[] {minX, minY, maxX, maxY});
    }

    @Override
    public String toString() {
        return "Rectangle [x1=" + minX + ", y1=" + minY + ", x2=" + maxX + ", y2=" + maxY + "]";
    }

}
