// Stand-in for the maker's map/navigation SDK class c (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class c {
    public Object addMapGestureListener(com.didi.navi.outer.navigation.o p0) { return null; }
    public Object animateCamera(Object p0) { return null; }
    public Object clearRealTrafficIcon() { return null; }
    public Object removeMapGestureListener(com.didi.navi.outer.navigation.o p0) { return null; }
    public Object setMapElementClickListener(Object p0) { return null; }
}
