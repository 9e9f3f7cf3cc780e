// Stand-in for the DiDi map/navigation SDK class MapGestureControl (maker SDK, not in the tree).
package com.didi.map.core;

public class MapGestureControl {
    public Object isDoubleTapDragZoomEnabled() { return null; }
    public boolean isDoubleTapZoomEnabled() { return false; }
    public boolean isFlingEnabled() { return false; }
    public Object isPinchZoomEnabled() { return null; }
    public Object isRotateEnabled() { return null; }
    public Object isScrollEnabled() { return null; }
    public Object isSkewEnabled() { return null; }
    public Object isTwoFingerTapZoomEnabled() { return null; }
}
