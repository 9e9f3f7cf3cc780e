// Stand-in for the maker's map/navigation SDK class GestureSettings (maker SDK, not in the tree):
// which map gestures are on; a new settings object has every gesture on.
package com.didi.map.core;

public class GestureSettings {
    private boolean scroll = true;
    private boolean zoom = true;
    private boolean pinchZoom = true;
    private boolean rotate = true;
    private boolean tilt = true;
    private boolean tap = true;
    private boolean twoFingerTap = true;

    public boolean isAllGesturesDisabled() { return !(scroll || zoom || pinchZoom || rotate || tilt || tap || twoFingerTap); }
    public boolean isPinchZoomEnabled() { return pinchZoom; }
    public boolean isRotateEnabled() { return rotate; }
    public boolean isScrollEnabled() { return scroll; }
    public boolean isTapEnabled() { return tap; }
    public boolean isTiltEnabled() { return tilt; }
    public boolean isTwoFingerTapEnabled() { return twoFingerTap; }
    public boolean isZoomEnabled() { return zoom; }

    public void setAllGesturesEnabled(boolean enabled) {
        scroll = zoom = pinchZoom = rotate = tilt = tap = twoFingerTap = enabled;
    }
    public void setScrollEnabled(boolean enabled) { scroll = enabled; }
    public void setZoomEnabled(boolean enabled) { zoom = enabled; }
}
