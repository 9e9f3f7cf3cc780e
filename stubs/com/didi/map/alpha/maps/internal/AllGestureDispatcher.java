// Stand-in for the maker's map/navigation SDK class AllGestureDispatcher (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class AllGestureDispatcher {
    public Object addListener(com.didi.map.outer.model.MapAllGestureListener p0) { return null; }
    public Object onDoubleTap(float p0, float p1) { return null; }
    public Object onDoubleTapEvent(float p0, float p1) { return null; }
    public Object onDown(float p0, float p1) { return null; }
    public Object onDragEnd() { return null; }
    public Object onDragStart() { return null; }
    public Object onFling(float p0, float p1) { return null; }
    public Object onLongPress(float p0, float p1) { return null; }
    public Object onLongPressEnd(float p0, float p1) { return null; }
    public Object onRotate(android.graphics.PointF p0, android.graphics.PointF p1, float p2) { return null; }
    public Object onScroll(float p0, float p1) { return null; }
    public Object onScrollEnd(float p0, float p1) { return null; }
    public Object onShowPress(float p0, float p1) { return null; }
    public Object onSingleTap(float p0, float p1) { return null; }
    public Object onSingleTapUp(float p0, float p1) { return null; }
    public Object onTwoFingerScroll(android.graphics.PointF p0, android.graphics.PointF p1, double p2, double p3) { return null; }
    public Object onUp(float p0, float p1) { return null; }
    public Object onZoom(float p0) { return null; }
    public Object removeListener(com.didi.map.outer.model.MapAllGestureListener p0) { return null; }
}
