// Stand-in for the maker's map SDK marker overlay that holds an info window (maker SDK, not in the tree).
package com.didi.map.alpha.adapt;

import javax.microedition.khronos.opengles.GL10;

public class HolderOverlay extends MarkerOverlay {
    protected Overlay infoWindowOverlay;

    public boolean hitInfoWindow(float x, float y) {
        return infoWindowOverlay != null && infoWindowOverlay.isVisible() && infoWindowOverlay.contains(x, y);
    }

    public void onInfoWindowClick() { }
    public void drawOnGlThread(GL10 gl) { }
    public Overlay getInfoWindowOverlay() { return infoWindowOverlay; }
}
