package com.didi.map.core.base.impl;

import android.graphics.Rect;

/**
 * Render controller of one map view: asks the GL view for frames, steps the camera animations
 * before each frame, keeps the state's viewport in step with the surface, and fits the camera to a
 * region for a screenshot (restoring the camera afterwards).
 */
public class MapController extends MapCamera {
    private final BaseLayer surfaceView;
    private boolean renderEnabled = true;
    private boolean paused;
    private double savedScale;
    private com.didi.map.core.point.GeoPoint savedCenter;
    private float savedRotation;
    private boolean capturing;

    public MapController(MapGlRenderer mapRenderer, BaseLayer surfaceView) {
        super(mapRenderer);
        this.surfaceView = surfaceView;
    }

    @Override
    public void requestRender() {
        if (renderEnabled && !paused && surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    public void setRenderEnabled(boolean enabled) {
        this.renderEnabled = enabled;
        if (enabled) {
            requestRender();
        }
    }

    public boolean isRenderEnabled() {
        return renderEnabled;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        requestRender();
    }

    /** The surface got a new size: the camera works in the renderer's viewport from now on. */
    public void onSurfaceChanged() {
        Rect viewport = mapRenderer.getViewport();
        state().setViewport(viewport.width(), viewport.height());
        requestRender();
    }

    /** Runs before each frame: steps the animations and asks for the next frame while they run. */
    public void updateFrame() {
        if (stepAnimations()) {
            requestRender();
        }
    }

    /** Keeps the camera so endCapture can put it back after the screenshot frames. */
    public void beginCapture() {
        MapState s = state();
        savedCenter = s.getCenter();
        savedScale = s.getScale();
        savedRotation = s.getRotation();
        capturing = true;
    }

    /** Centers the geo region (E6 bounds) and scales it to fit the bitmap area of the screen. */
    public void fitBounds(Rect geoE6, Rect bitmapArea) {
        if (geoE6 == null) {
            return;
        }
        MapState s = state();
        Rect screen = new Rect(bitmapArea.left, bitmapArea.top, s.getWidth() - bitmapArea.right, s.getHeight() - bitmapArea.bottom);
        double scale = scaleForBounds(geoE6, screen);
        moveTo(new com.didi.map.core.point.GeoPoint((geoE6.top + geoE6.bottom) / 2, (geoE6.left + geoE6.right) / 2), scale, 0);
    }

    public void endCapture() {
        if (capturing) {
            moveTo(savedCenter, savedScale, savedRotation);
            capturing = false;
        }
    }
}
