// Stand-in for the maker's common map SDK (vendor-neutral map API): UiSettings. Overlays and the camera are kept in Java; nothing is drawn natively.
package com.didi.common.map;

public class UiSettings {
    public boolean zoomControlsEnabled = true;
    public boolean compassEnabled = true;
    public boolean scaleViewEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public void setScaleViewEnabled(boolean enabled) { scaleViewEnabled = enabled; }

    /** All built-in controls at once. */
    public void setControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        compassEnabled = enabled;
        scaleViewEnabled = enabled;
    }
}
