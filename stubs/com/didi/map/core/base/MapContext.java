// Stand-in for the maker's map/navigation SDK class MapContext (maker SDK, not in the tree).
package com.didi.map.core.base;

public interface MapContext {
    Object getElementManager();
    default Object getEngine() { return null; }
    Object getListenerHost();
    Object getMapController();
    Object getMapEngine();
    Object getMapState();
    Object getMapTransformer();
    default Object getNativeEngine() { return null; }
    android.graphics.Rect getViewport();
}
