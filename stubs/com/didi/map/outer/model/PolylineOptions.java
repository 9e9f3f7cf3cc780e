// Stand-in for the DiDi map/navigation SDK class PolylineOptions (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class PolylineOptions {
    public Object arrow(boolean p0) { return null; }
    public static Object b(String p0) { return null; }
    public static Object c(String p0) { return null; }
    public Object clickable(boolean p0) { return null; }
    public Object color(int p0) { return null; }
    public Object colorTexture(String p0, String p1, int p2) { return null; }
    public Object colors(Object p0, Object p1) { return null; }
    public Object getColorType() { return null; }
    public int[][] getColors() { return null; }
    public Object getLineId() { return null; }
    public Object points(java.util.List p0) { return null; }
    public Object road(boolean p0) { return null; }
    public Object setColorTexture(String p0, String p1, int p2) { return null; }
    public static Object setDefaultArrowTexture(String p0) { return null; }
    public static Object setDefaultTexture(String p0) { return null; }
    public Object width(float p0) { return null; }
    public Object zIndex(float p0) { return null; }
}
