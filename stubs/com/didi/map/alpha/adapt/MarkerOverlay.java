// Stand-in for the DiDi map/navigation SDK class MarkerOverlay (maker SDK, not in the tree).
package com.didi.map.alpha.adapt;

public class MarkerOverlay {
    public com.didi.map.outer.model.Marker marker;
    public android.graphics.Rect getBounds() { return null; }
    public String getId() { return null; }
    public Object getInfoWindowHolder() { return null; }
    public boolean isTouched(float p0, float p1) { return false; }
}
