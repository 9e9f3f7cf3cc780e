// Stand-in for the maker's map SDK marker overlay (maker SDK, not in the tree): the overlay of one
// marker, its position, screen box and info window.
package com.didi.map.alpha.adapt;

import android.graphics.Rect;

import com.didi.map.core.point.GeoPoint;

public class MarkerOverlay extends ProjectedOverlay {
    public com.didi.map.outer.model.Marker marker;
    protected GeoPoint position;
    protected InfoWindowHolder infoWindowHolder;
    private boolean pressed;
    private final Rect bounds = new Rect();

    public GeoPoint getPosition() { return position; }
    public void setPosition(GeoPoint position) { this.position = position; }
    public Rect getBounds() { return bounds; }
    public InfoWindowHolder getInfoWindowHolder() { return infoWindowHolder; }
    public boolean isTouched(float x, float y) { return bounds.contains((int) x, (int) y); }
    public void setPressed(boolean pressed) { this.pressed = pressed; }
    public boolean isPressed() { return pressed; }
}
