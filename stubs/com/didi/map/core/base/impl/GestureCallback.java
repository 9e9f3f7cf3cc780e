// Stand-in for the maker's map engine gesture callback (maker SDK, not in the tree): what the
// gesture handler reports from touch input. Every event has a default that leaves it unhandled.
package com.didi.map.core.base.impl;

import android.graphics.PointF;

public interface GestureCallback {
    default boolean isFlingEnabled() { return true; }
    default void onReset() { }
    default void onCancel() { }
    default boolean onDown() { return false; }
    default boolean onDown(float x, float y) { return false; }
    default boolean onUp(float x, float y) { return false; }
    default boolean onSingleTap(float x, float y) { return false; }
    default boolean onSingleTapUp(float x, float y) { return false; }
    default boolean onDoubleTap(float x, float y) { return false; }
    default boolean onDoubleTapEvent(float x, float y) { return false; }
    default boolean onShowPress(float x, float y) { return false; }
    default boolean onLongPress(float x, float y) { return false; }
    default boolean onLongPressEnd(float x, float y) { return false; }
    default boolean onFling(float x, float y) { return false; }
    default boolean onScroll(float x, float y) { return false; }
    default boolean onScrollEnd(float x, float y) { return false; }
    default boolean onDragStart() { return false; }
    default boolean onDragEnd() { return false; }
    default boolean onZoomStart(float x, float y) { return false; }
    default boolean onZoom(float scale) { return false; }
    default boolean onZoom(float x, float y) { return false; }
    default boolean onTwoFingerDown(float x, float y) { return false; }
    default boolean onTwoFingerUp(float x, float y) { return false; }
    default boolean onTwoFingerScroll(PointF first, PointF second, double dx, double dy) { return false; }
    default boolean onFingerUp(float x, float y) { return false; }
    default boolean onGestureEnd(float x, float y) { return false; }
    default boolean onRotate(PointF first, PointF second, float angle) { return false; }
    default boolean onSkew(float angle) { return false; }
    default boolean onScale(PointF first, PointF second, double distance1, double distance2) { return false; }
}
