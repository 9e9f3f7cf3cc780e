package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayAnnotations;

/**
 * Marker that also owns an info window through a holder bound to this overlay.
 */
@OverlayAnnotations.OverlayType(value = "Marker&InfoWindow")
public class MarkerInfoWindowOverlay extends MarkerOverlay implements InfoWindow.InfoWindowListener {

    private final InfoWindow.InfoWindowHolder infoWindowManager;

    public MarkerInfoWindowOverlay(MapContext context, MarkerOverlay.MarkerOptions options) {
        super(context, options);
        this.infoWindowManager = new InfoWindow.InfoWindowHolder(context, this);
    }

    @Override
    protected void destroyNative() {
        // The marker's native object is removed first. After that the holder removes its window
        // from the map if the window is still on it.
        super.destroyNative();
        this.infoWindowManager.removeIfDetached();
    }

    /**
     * Goes through the holder, not the marker's own info-window fields.
     */
    public void setInfoWindowVisible(boolean visible) {
        this.infoWindowManager.setVisible(visible);
    }

    public InfoWindow getInfoWindow() {
        return this.infoWindowManager.getWindow();
    }

    public void setInfoWindow(InfoWindow infoWindow) {
        this.infoWindowManager.setWindow(infoWindow);
    }

    public boolean isInfoWindowShown() {
        return this.infoWindowManager.isShowing();
    }
}
