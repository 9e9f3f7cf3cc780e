// Stand-in for the maker's map/navigation SDK class GestureSettings (maker SDK, not in the tree).
package com.didi.map.core;

public class GestureSettings {
    public boolean isAllGesturesDisabled() { return false; }
    public boolean isPinchZoomEnabled() { return false; }
    public boolean isRotateEnabled() { return false; }
    public boolean isScrollEnabled() { return false; }
    public boolean isTapEnabled() { return false; }
    public boolean isTiltEnabled() { return false; }
    public boolean isTwoFingerTapEnabled() { return false; }
    public boolean isZoomEnabled() { return false; }
}
