// Stand-in for the maker's map SDK class MarkerControl (maker SDK, not in the tree): adds and removes the markers of a MarkerLayer.
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;

public class MarkerControl {
    private final MarkerLayer layer;
    private boolean infoWindowUnique;
    private final com.didi.map.outer.map.InfoWindowAnimationManager animationManager = new com.didi.map.outer.map.InfoWindowAnimationManager();

    public MarkerControl(MarkerLayer layer) { this.layer = layer; }

    public Marker addMarker(MarkerOptions options, MarkerControl control) {
        if (options == null) return null;
        Marker marker = new Marker(options, control);
        layer.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) { layer.remove(marker); }
    public void clearMarkers() { for (Marker m : new ArrayList<>(layer.markers)) layer.remove(m); }
    /** At most one info window open at a time. */
    public void setInfoWindowUnique(boolean unique) { infoWindowUnique = unique; }
    public com.didi.map.outer.map.InfoWindowAnimationManager getInfoWindowAnimationManager() { return animationManager; }
    public void exit() { }
}
