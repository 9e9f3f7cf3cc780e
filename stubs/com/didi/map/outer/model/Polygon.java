// Stand-in for the maker's map SDK class Polygon (maker SDK, not in the tree): one polygon the map facade added; remove() takes it off its layer.
package com.didi.map.outer.model;

public class Polygon {
    private final IconOverlayOptions options;
    private final java.util.List<Object> owner;

    public Polygon(IconOverlayOptions options, java.util.List<Object> owner) {
        this.options = options;
        this.owner = owner;
    }

    public IconOverlayOptions getOptions() { return options; }
    public boolean isRemoved() { return owner == null || !owner.contains(this); }
    public void remove() { if (owner != null) owner.remove(this); }
}
