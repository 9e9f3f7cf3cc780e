// Stand-in for the DiDi map/navigation SDK class GestureCallback (maker SDK, not in the tree).
package com.didi.map.core.base.impl;

public interface GestureCallback {
    boolean isFlingEnabled();
    Object onCancel();
    boolean onDoubleTap(float p0, float p1);
    Object onDoubleTapEvent(float p0, float p1);
    boolean onDown();
    boolean onDown(float p0, float p1);
    Object onDragEnd();
    Object onDragStart();
    boolean onFingerUp(float p0, float p1);
    boolean onFling(float p0, float p1);
    boolean onGestureEnd(float p0, float p1);
    Object onLongPress(float p0, float p1);
    Object onLongPressEnd(float p0, float p1);
    void onReset();
    boolean onRotate(android.graphics.PointF p0, android.graphics.PointF p1, float p2);
    boolean onScale(android.graphics.PointF p0, android.graphics.PointF p1, double p2, double p3);
    boolean onScroll(float p0, float p1);
    boolean onScrollEnd(float p0, float p1);
    boolean onShowPress(float p0, float p1);
    boolean onSingleTap(float p0, float p1);
    Object onSingleTapUp(float p0, float p1);
    boolean onSkew(float p0);
    boolean onTwoFingerDown(float p0, float p1);
    Object onTwoFingerScroll(android.graphics.PointF p0, android.graphics.PointF p1, double p2, double p3);
    boolean onTwoFingerUp(float p0, float p1);
    Object onUp(float p0, float p1);
    boolean onZoom(float p0);
    boolean onZoom(float p0, float p1);
    boolean onZoomStart(float p0, float p1);
}
