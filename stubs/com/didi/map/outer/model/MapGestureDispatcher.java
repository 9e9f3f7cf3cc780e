// Stand-in for the maker's map/navigation SDK class MapGestureDispatcher (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class MapGestureDispatcher {
    public Object addListener(com.didi.map.outer.model.MapGestureListener p0) { return null; }
    public Object onDoubleTap(float p0, float p1) { return null; }
    public Object onDown(float p0, float p1) { return null; }
    public Object onFling(float p0, float p1) { return null; }
    public Object onLongPress(float p0, float p1) { return null; }
    public Object onMapStable() { return null; }
    public Object onScroll(float p0, float p1) { return null; }
    public Object onSingleTap(float p0, float p1) { return null; }
    public Object onUp(float p0, float p1) { return null; }
    public Object removeListener(com.didi.map.outer.model.MapGestureListener p0) { return null; }
}
