// Stand-in for the maker's map/navigation SDK class Marker (maker SDK, not in the tree).
package com.didi.map.core.overlay;

public class Marker {
    public Object data;
    public boolean needsUpdate;
    public Object draw(com.didi.map.core.base.impl.MarkerManager p0, com.didi.map.core.base.OnMapTransformer p1) { return null; }
    public Object getClearPointIndex() { return null; }
    public com.didi.map.core.point.GeoPoint getCurrentPoint() { return null; }
    public Object getDetourPoints() { return null; }
    public Object getFlags() { return null; }
    public Object getId() { return null; }
    public boolean getLayer() { return false; }
    public Object getLevel() { return null; }
    public Object getLineWidth() { return null; }
    public Object getMode() { return null; }
    public Object getOffset() { return null; }
    public Object getPointIndex() { return null; }
    public Object getPoints() { return null; }
    public Object getPriority() { return null; }
    public int getRouteId() { return 0; }
    public int[] getRouteIds() { return null; }
    public Object getRouteNames() { return null; }
    public com.didi.map.core.overlay.Marker.SegmentInfo getSegmentInfo() { return null; }
    public int[] getStyleCodes() { return null; }
    public Object getStyleId() { return null; }
    public int getType() { return 0; }
    public Object getZIndex() { return null; }
    public float getZOrder() { return 0; }
    public boolean isBubble() { return false; }
    public Object isDashed() { return null; }
    public Object isHighlightable() { return null; }
    public Object isRendered() { return null; }
    public Object isVisible() { return null; }
    public int nativeId() { return 0; }
    public Object setHandleId(int p0) { return null; }
    public Object setLabelIds(int[] p0) { return null; }
    public Object setNativeId(int p0) { return null; }
    public Object setNeedsUpdate(boolean p0) { return null; }
    public Object setRendered(boolean p0) { return null; }
    public Object setRouteIds(int[] p0) { return null; }
    public static class SegmentInfo {
        public Object first;
        public Object second;
        public Object third;
    }
}
