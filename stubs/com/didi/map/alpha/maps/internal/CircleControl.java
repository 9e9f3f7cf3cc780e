// Stand-in for the maker's map/navigation SDK class CircleControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class CircleControl {
    public com.didi.map.outer.model.Circle addCircle(com.didi.map.outer.model.CircleOptions p0) { return null; }
    public Object clearCircles() { return null; }
    public Object exit() { return null; }
}
