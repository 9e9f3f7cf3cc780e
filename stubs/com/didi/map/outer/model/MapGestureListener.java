// Stand-in for the DiDi map/navigation SDK class MapGestureListener (maker SDK, not in the tree).
package com.didi.map.outer.model;

public interface MapGestureListener {
    Object onDoubleTap(float p0, float p1);
    Object onDown(float p0, float p1);
    Object onFling(float p0, float p1);
    Object onLongPress(float p0, float p1);
    Object onMapStable();
    Object onScroll(float p0, float p1);
    Object onSingleTap(float p0, float p1);
    Object onUp(float p0, float p1);
}
