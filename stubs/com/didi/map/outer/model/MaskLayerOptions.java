// Stand-in for the maker's map SDK MaskLayerOptions (maker SDK, not in the tree): a colour laid
// over the whole map.
package com.didi.map.outer.model;

public class MaskLayerOptions {
    private int color;
    private int zIndex;

    public MaskLayerOptions color(int color) { this.color = color; return this; }
    public MaskLayerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }

    public int getColor() { return color; }
    public int getZIndex() { return zIndex; }
}
