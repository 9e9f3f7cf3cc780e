// Stand-in for the maker's map SDK IconOverlayOptions (maker SDK, not in the tree): a filled
// polygon with a border.
package com.didi.map.outer.model;

public class IconOverlayOptions {
    private LatLng[] points = new LatLng[0];
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private float zIndex;
    private boolean visible = true;

    public IconOverlayOptions points(LatLng... points) { this.points = points == null ? new LatLng[0] : points; return this; }
    public IconOverlayOptions fillColor(int color) { this.fillColor = color; return this; }
    public IconOverlayOptions strokeColor(int color) { this.strokeColor = color; return this; }
    public IconOverlayOptions strokeWidth(float width) { this.strokeWidth = width; return this; }
    public IconOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public IconOverlayOptions visible(boolean visible) { this.visible = visible; return this; }

    public LatLng[] getPoints() { return points; }
    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public float getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }
}
