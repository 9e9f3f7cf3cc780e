// Stand-in for the maker's map/navigation SDK class MapProjection (maker SDK, not in the tree).
package com.didi.map.core.base.impl;

public class MapProjection {
    public Object getWorldHeight() { return null; }
    public int getZoomLevel() { return 0; }
    public Object updateState() { return null; }
}
