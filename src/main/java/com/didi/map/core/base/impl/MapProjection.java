package com.didi.map.core.base.impl;

/**
 * Snapshot of the camera for tile work off the GL thread: the integer zoom level and the world size
 * at that level, taken from the map state on each updateState().
 */
public class MapProjection {
    private final MapState state;
    private int zoomLevel;
    private int worldHeight;

    public MapProjection(MapState state) {
        this.state = state;
        updateState();
    }

    public synchronized void updateState() {
        zoomLevel = state.getZoomLevel();
        worldHeight = 256 << zoomLevel;
    }

    public synchronized int getZoomLevel() {
        return zoomLevel;
    }

    /** World height in pixels at the snapshot's zoom level (256 * 2^zoom). */
    public synchronized int getWorldHeight() {
        return worldHeight;
    }
}
