/*
 * Mutable public event record passed to MapEvent.Listener; type selects which field group applies,
 * and index starts at -1.
 */
package com.didi.map.animation;

public class MapEvent {
    public int index = -1;
    public int type;

    public double distance;

    public boolean enabled;

    public boolean selected;

    /** Zoom buttons state (type 0). */
    public boolean zoomInEnabled;
    public boolean zoomOutEnabled;

    /** Camera state (type 1). */
    public int zoomLevel;
    public double metersPerPixel;

    public interface Listener {

        void onEvent(MapEvent me);
    }
}
