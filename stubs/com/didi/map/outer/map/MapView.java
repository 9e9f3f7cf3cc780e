// Stand-in for the DiDi map/navigation SDK class MapView (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class MapView {
    public Object post(Runnable p0) { return null; }
}
