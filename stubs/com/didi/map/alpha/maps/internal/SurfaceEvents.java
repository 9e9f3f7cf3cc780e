// Stand-in for the maker's map/navigation SDK class SurfaceEvents (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class SurfaceEvents {
    public static class OnSurfaceChangedListener {
        public Object onSurfaceChanged() { return null; }
    }
}
