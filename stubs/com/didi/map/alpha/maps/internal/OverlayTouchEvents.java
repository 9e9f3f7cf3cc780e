// Stand-in for the maker's map/navigation SDK class OverlayTouchEvents (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class OverlayTouchEvents {
    public static class Listener {
        public Object onMapEvent(com.didi.map.animation.MapEvent p0) { return null; }
        public Object onOverlayLongPress(String p0) { return null; }
        public Object onTouchEvent(android.view.MotionEvent p0) { return null; }
    }
}
