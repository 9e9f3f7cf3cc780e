// Stand-in for the maker's map/navigation SDK class PolylineOptions (maker SDK, not in the tree).
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private static String defaultTexture;
    private static String defaultArrowTexture;
    private final List<LatLng> points = new ArrayList<>();
    private float width;
    private int color;
    private int[][] colors;
    private String texture;
    private boolean clickable;
    private float zIndex;
    private boolean arrow;
    private boolean road;

    public static void setDefaultTexture(String name) { defaultTexture = name; }
    public static void setDefaultArrowTexture(String name) { defaultArrowTexture = name; }

    public PolylineOptions points(List<LatLng> ps) { if (ps != null) points.addAll(ps); return this; }
    public PolylineOptions width(float w) { width = w; return this; }
    public PolylineOptions color(int c) { color = c; return this; }
    /** Traffic colours per segment: row 0 the colour indexes, row 1 the point indexes where they start. */
    public PolylineOptions colors(int[] colorIndexes, int[] pointIndexes) { colors = new int[][]{colorIndexes, pointIndexes}; return this; }
    public PolylineOptions colorTexture(String name, String arrowName, int type) { texture = name; return this; }
    public PolylineOptions clickable(boolean b) { clickable = b; return this; }
    public PolylineOptions zIndex(float z) { zIndex = z; return this; }
    public PolylineOptions arrow(boolean b) { arrow = b; return this; }
    public PolylineOptions road(boolean b) { road = b; return this; }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public int[][] getColors() { return colors; }
    public String getTexture() { return texture != null ? texture : defaultTexture; }
    public boolean isArrow() { return arrow; }
    // Members the engine (DidiMap_V1) reads.
    private int colorType;
    private long lineId;
    public int getColorType() { return colorType; }
    public long getLineId() { return lineId; }
    public void setColorTexture(String name, String arrowName, int type) { colorTexture(name, arrowName, type); }
    // Members the engine V2 converters read.
    private float alpha = 1f;
    private boolean dashed;
    private int borderColor;
    private float borderWidth;
    private int direction;
    private boolean animated;
    private int textureSize = 32;
    private long animationDuration;
    private long animationInterval;
    /** Road names along the line; null when the line has none. */
    public java.util.List<com.didi.map.base.RouteSectionWithName> routeSections;
    public PolylineOptions alpha(float a) { alpha = a; return this; }
    public PolylineOptions dashed(boolean d) { dashed = d; return this; }
    public PolylineOptions borderColor(int c) { borderColor = c; return this; }
    public PolylineOptions borderWidth(float w) { borderWidth = w; return this; }
    public PolylineOptions animation(long duration, long interval) { animationDuration = duration; animationInterval = interval; animated = duration > 0; return this; }
    public boolean isRoad() { return road; }
    public float getAlpha() { return alpha; }
    public float getZIndex() { return zIndex; }
    public int getColorValue() { return color; }
    public boolean isDashed() { return dashed; }
    public int getBorderColorValue() { return borderColor; }
    public float getBorderWidth() { return borderWidth; }
    public int getDirection() { return direction; }
    public boolean isAnimated() { return animated; }
    public int[][] getTextureInfo() { return colors; }
    public int getTextureSize() { return textureSize; }
    public long getAnimationDuration() { return animationDuration; }
    public long getAnimationInterval() { return animationInterval; }
}
