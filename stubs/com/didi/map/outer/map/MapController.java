// Stand-in for the DiDi map/navigation SDK class MapController (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class MapController {
    public Object animateCamera(com.didi.map.outer.map.CameraUpdate2 p0) { return null; }
    public static class CancelableCallback {
        public Object onCancel() { return null; }
        public Object onFinish() { return null; }
    }
}
