package com.didi.map.core.base.impl;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the gestures MapGestureHandler reads from touch input to every registered GestureCallback,
 * in the order they were added. A callback that returns true stops the event there.
 */
public class GestureDispatcher {
    private final List<GestureCallback> callbacks = new ArrayList<GestureCallback>();
    private boolean scrolling;
    private boolean doubleTapZooming;
    private float lastX;
    private float lastY;

    public void addCallback(GestureCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(GestureCallback callback) {
        callbacks.remove(callback);
    }

    private List<GestureCallback> snapshot() {
        return new ArrayList<GestureCallback>(callbacks);
    }

    public void onDown(float x, float y) {
        lastX = x;
        lastY = y;
        scrolling = false;
        for (GestureCallback c : snapshot()) {
            if (c.onDown() | c.onDown(x, y)) break;
        }
    }

    public void onUp(float x, float y) {
        lastX = x;
        lastY = y;
        boolean scrolled = scrolling;
        scrolling = false;
        for (GestureCallback c : snapshot()) {
            if (scrolled) c.onScrollEnd(x, y);
            if (c.onFingerUp(x, y)) break;
        }
    }

    public void onMove(float x, float y) {
        lastX = x;
        lastY = y;
    }

    /** A quick tap with two fingers (zooms out around the point). */
    public void onTwoFingerTap(float x, float y) {
        for (GestureCallback c : snapshot()) {
            if (c.onTwoFingerDown(x, y)) break;
        }
    }

    public void onSecondPointerDown() {
        scrolling = false;
    }

    public void onSecondPointerUp() {
        for (GestureCallback c : snapshot()) {
            if (c.onTwoFingerUp(lastX, lastY)) break;
        }
    }

    /** Two fingers moving up or down together tilt the map. */
    public void onAxisScroll(float delta) {
        for (GestureCallback c : snapshot()) {
            if (c.onSkew(delta)) break;
        }
    }

    public void onRotate(PointF first, PointF second, float angle) {
        for (GestureCallback c : snapshot()) {
            if (c.onRotate(first, second, angle)) break;
        }
    }

    public void onPinch(PointF previousMid, PointF currentMid, double previousDistance, double currentDistance) {
        for (GestureCallback c : snapshot()) {
            if (c.onScale(previousMid, currentMid, previousDistance, currentDistance)) break;
        }
    }

    public void onPan(float dx, float dy) {
        scrolling = true;
        for (GestureCallback c : snapshot()) {
            if (c.onScroll(dx, dy)) break;
        }
    }

    public void onTap(float x, float y) {
        for (GestureCallback c : snapshot()) {
            if (c.onSingleTap(x, y)) break;
        }
    }

    public void onFling(float velocityX, float velocityY) {
        for (GestureCallback c : snapshot()) {
            if (c.isFlingEnabled() && c.onFling(velocityX, velocityY)) break;
        }
    }

    public void onLongPress(float x, float y) {
        for (GestureCallback c : snapshot()) {
            if (c.onLongPress(x, y)) break;
        }
    }

    public void onDoubleTapDown(float x, float y) {
        doubleTapZooming = false;
        lastX = x;
        lastY = y;
    }

    public void onDoubleTap(float x, float y) {
        for (GestureCallback c : snapshot()) {
            if (c.onDoubleTap(x, y)) break;
        }
    }

    /** Dragging after the second tap zooms: the first move starts the zoom, later ones change it. */
    public void onDoubleTapMove(float x, float y) {
        boolean start = !doubleTapZooming;
        doubleTapZooming = true;
        for (GestureCallback c : snapshot()) {
            if (start) c.onZoomStart(x, y);
            if (c.onZoom(x, y)) break;
        }
    }

    public void onDoubleTapRelease(float x, float y) {
        if (!doubleTapZooming) {
            return;
        }
        doubleTapZooming = false;
        for (GestureCallback c : snapshot()) {
            if (c.onGestureEnd(x, y)) break;
        }
    }
}
