// Stand-in for the maker's map/navigation SDK class MapEngine (maker SDK, not in the tree).
// The engine's own com.didi.map.core.base.impl.MapEngine extends it.
package com.didi.map.core.base;

public class MapEngine {
    public Object applyTrafficData(byte[] p0, int p1, byte[] p2, int p3) { return null; }
    public Object getCamera() { return null; }
    public Object getGestureHost() { return null; }
    public Object getMapStatus() { return null; }
    public Object getScreenRect() { return null; }
    public Object getTapContext() { return null; }
    public Object getTapHandler() { return null; }
    public int getTileDownloadArray(int p0, byte[] p1) { return 0; }
    public void setTileRegion(int p0, int p1, int p2, int p3, int p4) { }
}
