// Stand-in for the maker's map SDK class MarkerGroupControl (maker SDK, not in the tree): makes the marker groups of a MarkerGroupLayer.
package com.didi.map.alpha.maps.internal;

public class MarkerGroupControl {
    private final MarkerGroupLayer layer;

    public MarkerGroupControl(MarkerGroupLayer layer) { this.layer = layer; }

    public com.didi.map.outer.model.MarkerGroup addMarkerGroup(MarkerGroupControl control) {
        com.didi.map.outer.model.MarkerGroup group = new com.didi.map.outer.model.MarkerGroup();
        layer.items.add(group);
        return group;
    }
    public void destroy() { layer.items.clear(); }
}
