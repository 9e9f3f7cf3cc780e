package com.didi.map.core.base.impl;

import com.didi.map.core.point.GeoPoint;

/**
 * Camera state of one map: center, scale level, rotation and skew, and the viewport they apply to.
 * The renderer owns one; the transformer, projection and camera read and move it.
 */
public class MapState {
    /** Scale levels run from MIN_LEVEL to MAX_LEVEL; level n shows the world 256 * 2^n pixels wide. */
    public static final int MIN_LEVEL = 4;
    public static final int MAX_LEVEL = 22;

    private final MapGlRenderer renderer;
    private GeoPoint center = new GeoPoint(39908692, 116397477);
    private double scale = scaleOfLevel(16);
    private float rotation;
    private float skew;
    private int width;
    private int height;
    private float centerOffsetX = 0.5f;
    private float centerOffsetY = 0.5f;
    private boolean labelsValid = true;

    public MapState(MapGlRenderer renderer) {
        this.renderer = renderer;
    }

    /** Scale of a level: 1.0 at MAX_LEVEL, halved for every level below. */
    public static double scaleOfLevel(double level) {
        return Math.pow(2, level - MAX_LEVEL);
    }

    public synchronized GeoPoint getCenter() {
        return center;
    }

    public synchronized void setCenter(GeoPoint center) {
        if (center != null) {
            this.center = center;
        }
    }

    public synchronized double getScale() {
        return scale;
    }

    /** Sets the scale, kept within the MIN_LEVEL..MAX_LEVEL range. */
    public synchronized void setScale(double scale) {
        this.scale = Math.max(scaleOfLevel(MIN_LEVEL), Math.min(scaleOfLevel(MAX_LEVEL), scale));
    }

    /** Fractional level of the current scale, e.g. 16.5 between levels 16 and 17. */
    public synchronized double getLevel() {
        return MAX_LEVEL + Math.log(scale) / Math.log(2);
    }

    public int getZoomLevel() {
        return (int) Math.floor(getLevel() + 1e-6);
    }

    public synchronized float getRotation() {
        return rotation;
    }

    public synchronized void setRotation(float rotation) {
        float r = rotation % 360f;
        this.rotation = r < 0 ? r + 360f : r;
    }

    public synchronized float getSkew() {
        return skew;
    }

    /** Skew (tilt) stays within 0..45 degrees. */
    public synchronized void setSkew(float skew) {
        this.skew = Math.max(0f, Math.min(45f, skew));
    }

    public synchronized void setViewport(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public synchronized int getWidth() {
        return width;
    }

    public synchronized int getHeight() {
        return height;
    }

    public synchronized void setCenterOffset(float x, float y) {
        this.centerOffsetX = x;
        this.centerOffsetY = y;
    }

    public synchronized float getCenterOffsetX() {
        return centerOffsetX;
    }

    public synchronized float getCenterOffsetY() {
        return centerOffsetY;
    }

    /** World size in pixels at the current scale: 256 * 2^MAX_LEVEL * scale. */
    public double getWorldSize() {
        return 256.0 * (1 << MAX_LEVEL) * getScale();
    }

    /** Marks the road labels for a new layout on the next frame. */
    public synchronized void invalidateLabels() {
        labelsValid = false;
    }

    public synchronized boolean takeLabelsValid() {
        boolean valid = labelsValid;
        labelsValid = true;
        return valid;
    }

    public MapGlRenderer getRenderer() {
        return renderer;
    }

    @Override
    public synchronized String toString() {
        return "MapState{center=" + center.getLatitudeE6() + "," + center.getLongitudeE6()
                + ", level=" + String.format(java.util.Locale.US, "%.2f", getLevel())
                + ", rotation=" + rotation + ", skew=" + skew + ", viewport=" + width + "x" + height + "}";
    }
}
