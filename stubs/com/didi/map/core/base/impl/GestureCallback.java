// Stand-in for the DiDi map/navigation SDK class GestureCallback (maker SDK, not in the tree).
package com.didi.map.core.base.impl;

public interface GestureCallback {
    Object isFlingEnabled();
    Object onCancel();
    Object onDoubleTap(float p0, float p1);
    Object onDoubleTapEvent(float p0, float p1);
    Object onDown();
    Object onDown(float p0, float p1);
    Object onDragEnd();
    Object onDragStart();
    Object onFingerUp(float p0, float p1);
    Object onFling(float p0, float p1);
    Object onGestureEnd(float p0, float p1);
    Object onLongPress(float p0, float p1);
    Object onLongPressEnd(float p0, float p1);
    Object onReset();
    Object onRotate(android.graphics.PointF p0, android.graphics.PointF p1, float p2);
    Object onScale(android.graphics.PointF p0, android.graphics.PointF p1, double p2, double p3);
    Object onScroll(float p0, float p1);
    Object onScrollEnd(float p0, float p1);
    Object onShowPress(float p0, float p1);
    Object onSingleTap(float p0, float p1);
    Object onSingleTapUp(float p0, float p1);
    Object onSkew(float p0);
    Object onTwoFingerDown(float p0, float p1);
    Object onTwoFingerScroll(android.graphics.PointF p0, android.graphics.PointF p1, double p2, double p3);
    Object onTwoFingerUp(float p0, float p1);
    Object onUp(float p0, float p1);
    Object onZoom(float p0);
    Object onZoom(float p0, float p1);
    Object onZoomStart(float p0, float p1);
}
