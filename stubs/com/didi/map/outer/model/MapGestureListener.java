// Stand-in for the maker's map/navigation SDK class MapGestureListener (maker SDK, not in the tree).
package com.didi.map.outer.model;

public interface MapGestureListener {
    boolean onDoubleTap(float x, float y);
    boolean onDown(float x, float y);
    boolean onFling(float x, float y);
    boolean onLongPress(float x, float y);
    void onMapStable();
    boolean onScroll(float x, float y);
    boolean onSingleTap(float x, float y);
    boolean onUp(float x, float y);
}
