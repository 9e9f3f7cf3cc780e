// Stand-in for the maker's map SDK class PolylineControl (maker SDK, not in the tree): adds and clears the lines of a PolylineLayer.
package com.didi.map.alpha.maps.internal;

public class PolylineControl {
    private final PolylineLayer layer;

    public PolylineControl(PolylineLayer layer) { this.layer = layer; }

    public com.didi.map.outer.model.Polyline addPolyline(com.didi.map.outer.model.PolylineOptions options) {
        if (options == null) return null;
        com.didi.map.outer.model.Polyline line = new com.didi.map.outer.model.Polyline(options, layer.items);
        layer.items.add(line);
        return line;
    }
    public void clearPolylines() { layer.items.clear(); }
    public void exit() { }
}
