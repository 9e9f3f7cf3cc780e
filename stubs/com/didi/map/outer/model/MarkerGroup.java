// Stand-in for the maker's map SDK class MarkerGroup (maker SDK, not in the tree): markers shown and hidden together.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class MarkerGroup {
    private final List<Marker> markers = new ArrayList<>();

    public void addMarker(Marker marker) { if (marker != null) markers.add(marker); }
    public List<Marker> getMarkers() { return markers; }
    public void setVisible(boolean visible) { for (Marker m : markers) m.setVisible(visible); }
    public void clear() { for (Marker m : markers) m.remove(); markers.clear(); }
}
