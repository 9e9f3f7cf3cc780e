// Stand-in for the maker's map SDK class CircleControl (maker SDK, not in the tree): adds and clears the circles of a CircleLayer.
package com.didi.map.alpha.maps.internal;

public class CircleControl {
    private final CircleLayer layer;

    public CircleControl(CircleLayer layer) { this.layer = layer; }

    public com.didi.map.outer.model.Circle addCircle(com.didi.map.outer.model.CircleOptions options) {
        if (options == null) return null;
        com.didi.map.outer.model.Circle circle = new com.didi.map.outer.model.Circle(options, layer.items);
        layer.items.add(circle);
        return circle;
    }
    public void clearCircles() { layer.items.clear(); }
    public void exit() { }
}
