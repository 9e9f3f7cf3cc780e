// Stand-in for the maker's map SDK class PolygonControl (maker SDK, not in the tree): adds and clears the polygons of a PolygonLayer.
package com.didi.map.alpha.maps.internal;

public class PolygonControl {
    private final PolygonLayer layer;

    public PolygonControl(PolygonLayer layer) { this.layer = layer; }

    public com.didi.map.outer.model.Polygon addPolygon(com.didi.map.outer.model.IconOverlayOptions options) {
        if (options == null) return null;
        com.didi.map.outer.model.Polygon polygon = new com.didi.map.outer.model.Polygon(options, layer.items);
        layer.items.add(polygon);
        return polygon;
    }
    public void clearPolygons() { layer.items.clear(); }
    public void exit() { }
}
