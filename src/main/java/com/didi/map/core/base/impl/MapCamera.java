package com.didi.map.core.base.impl;

import android.graphics.Rect;

import com.didi.map.animation.BaseMapAnimation;
import com.didi.map.core.base.MapTransformer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the camera held in the renderer's MapState: scroll, zoom, rotate and skew from gestures,
 * level steps with an end callback, and per-frame animations (a fling scrolls by its values).
 */
public class MapCamera {
    /** Animation type whose two values are the screen scroll of this frame (a fling). */
    public static final int ANIMATION_SCROLL = 3;

    protected final MapGlRenderer mapRenderer;
    private final List<BaseMapAnimation> animations = new ArrayList<>();
    private boolean renderingPaused;
    private boolean interactive = true;

    public MapCamera(MapGlRenderer mapRenderer) {
        this.mapRenderer = mapRenderer;
    }

    protected MapState state() {
        return mapRenderer.getMapState();
    }

    /** Asks for a new frame; the render controller draws it. */
    public void requestRender() {
    }

    public void pauseRendering() {
        renderingPaused = true;
    }

    public boolean isRenderingPaused() {
        return renderingPaused;
    }

    /** Current scale (1.0 at the top level). */
    public float getScale() {
        return (float) state().getScale();
    }

    public void setScale(double scale) {
        state().setScale(scale);
        requestRender();
    }

    public void setRotation(float rotation) {
        state().setRotation(rotation);
        requestRender();
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /** Moves the map by a screen distance: the point at the center goes to center + (x, y). */
    public void scrollBy(float x, float y) {
        MapState s = state();
        MapTransformer t = new MapTransformer(s, mapRenderer);
        double cx = s.getWidth() * s.getCenterOffsetX();
        double cy = s.getHeight() * s.getCenterOffsetY();
        s.setCenter(t.fromScreenLocation(new DoublePoint(cx + x, cy + y)));
        requestRender();
    }

    public void skewBy(float angle) {
        state().setSkew(state().getSkew() + angle);
        requestRender();
    }

    /** Rotates by alpha degrees; the two finger points are kept for a pivot but the center stays. */
    public void rotateBy(float alpha, float x1, float y1, float x2, float y2) {
        state().setRotation(state().getRotation() + alpha);
        requestRender();
    }

    /** Multiplies the scale keeping the point between the fingers fixed on screen. */
    public void scaleBy(double factor, float x1, float y1, float x2, float y2, Runnable onComplete) {
        zoomAround(state().getScale() * factor, (x1 + x2) / 2f, (y1 + y2) / 2f);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    public void zoomInAt(float x, float y, Runnable onComplete) {
        zoomAround(state().getScale() * 2, x, y);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    public void zoomOutAt(float x, float y, Runnable onComplete) {
        zoomAround(state().getScale() / 2, x, y);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /** Called when a gesture zoom has ended: the labels are laid out again at the new level. */
    public void onZoomFinished() {
        state().invalidateLabels();
        requestRender();
    }

    private void zoomAround(double scale, float x, float y) {
        MapState s = state();
        MapTransformer t = new MapTransformer(s, mapRenderer);
        GeoPoint anchor = t.fromScreenLocation(new DoublePoint(x, y));
        s.setScale(scale);
        DoublePoint moved = t.toScreentLocation(anchor);
        double cx = s.getWidth() * s.getCenterOffsetX();
        double cy = s.getHeight() * s.getCenterOffsetY();
        s.setCenter(t.fromScreenLocation(new DoublePoint(cx + moved.x - x, cy + moved.y - y)));
        requestRender();
    }

    /** Goes to a whole level; the callback runs once the level is set. */
    public void zoomToLevel(int level, Runnable onComplete, boolean animate) {
        state().setScale(MapState.scaleOfLevel(level));
        requestRender();
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /** Places the camera center at a fraction of the view (0.5, 0.5 is the middle). */
    public void setScreenCenterOffset(float x, float y, int durationMs, boolean update) {
        state().setCenterOffset(x, y);
        if (update) {
            requestRender();
        }
    }

    public void moveTo(GeoPoint center, double scale, float rotation) {
        MapState s = state();
        s.setCenter(center);
        if (scale > 0) {
            s.setScale(scale);
        }
        s.setRotation(rotation);
        requestRender();
    }

    /** Scale that shows the geo rectangle (E6 bounds) inside the padded screen rectangle. */
    public double scaleForBounds(Rect geoE6, Rect screen) {
        DoublePoint a = MapTransformer.toWorld(new GeoPoint(geoE6.top, geoE6.left));
        DoublePoint b = MapTransformer.toWorld(new GeoPoint(geoE6.bottom, geoE6.right));
        double w = Math.max(1, Math.abs(b.x - a.x));
        double h = Math.max(1, Math.abs(b.y - a.y));
        return Math.min(Math.max(1, screen.width()) / w, Math.max(1, screen.height()) / h);
    }

    public synchronized void startAnimation(BaseMapAnimation animation) {
        if (animation != null) {
            animations.add(animation);
            requestRender();
        }
    }

    public synchronized void stopAnimation() {
        for (BaseMapAnimation animation : animations) {
            animation.onStop();
        }
        animations.clear();
    }

    public synchronized boolean isAnimating() {
        return !animations.isEmpty();
    }

    /** Runs one step of each animation; true while any is still running. */
    public boolean stepAnimations() {
        List<BaseMapAnimation> running;
        synchronized (this) {
            running = new ArrayList<>(animations);
        }
        for (BaseMapAnimation animation : running) {
            boolean done = animation.step();
            if (animation.getAnimationType() == ANIMATION_SCROLL) {
                double[] v = animation.getValues();
                scrollBy((float) v[0], (float) v[1]);
            }
            if (done) {
                synchronized (this) {
                    animations.remove(animation);
                }
            }
        }
        return isAnimating();
    }
}
