/*
 * Holds the finder patterns from one detection pass. When the result is complete, the first three
 * entries are also kept as top-left, top-right and bottom-left. Otherwise only the raw array is
 * stored and the corner getters return null.
 */
package com.didi.dqr.qrcode.detector;

/**
 * <p>
 * Holds the finder patterns found in an image and whether all three of them were found.
 * </p>
 */
public final class DetectorResult {
    private FinderPattern topLeft;
    private FinderPattern topRight;
    private FinderPattern bottomLeft;
    private FinderPattern[] points;
    public boolean complete = false;

    /**
     * The points array needs at least three entries, taken in the order top-left, top-right,
     * bottom-left; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public DetectorResult(FinderPattern[] points) {
        this.topLeft = points[0];
        this.topRight = points[1];
        this.bottomLeft = points[2];
        this.points = points;
        this.complete = true;
    }

    /**
     * With complete false, the array may hold fewer than three patterns and is not indexed.
     */
    public DetectorResult(FinderPattern[] points, boolean complete) {
        this.complete = complete;
        if (complete) {
            this.topLeft = points[0];
            this.topRight = points[1];
            this.bottomLeft = points[2];
            this.points = points;
        } else {
            this.points = points;
        }

    }

    public FinderPattern getTopLeft() {
        return topLeft;
    }

    public FinderPattern getTopRight() {
        return topRight;
    }

    public FinderPattern getBottomLeft() {
        return bottomLeft;
    }

    public FinderPattern[] getPoints() {
        return points;
    }
}
