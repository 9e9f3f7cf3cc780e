// Stand-in for the maker's map engine gesture switches (maker SDK, not in the tree): which gestures
// the map follows; all on unless a subclass says otherwise.
package com.didi.map.core;

public class MapGestureControl {
    public boolean isDoubleTapDragZoomEnabled() { return true; }
    public boolean isDoubleTapZoomEnabled() { return true; }
    public boolean isFlingEnabled() { return true; }
    public boolean isPinchZoomEnabled() { return true; }
    public boolean isRotateEnabled() { return true; }
    public boolean isScrollEnabled() { return true; }
    public boolean isSkewEnabled() { return true; }
    public boolean isTwoFingerTapZoomEnabled() { return true; }
}
