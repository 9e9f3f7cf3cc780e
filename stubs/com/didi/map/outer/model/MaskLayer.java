// Stand-in for the maker's map SDK class MaskLayer (maker SDK, not in the tree): one mask layer the map facade added; remove() takes it off its layer.
package com.didi.map.outer.model;

public class MaskLayer {
    private final MaskLayerOptions options;
    private final java.util.List<Object> owner;

    public MaskLayer(MaskLayerOptions options, java.util.List<Object> owner) {
        this.options = options;
        this.owner = owner;
    }

    public MaskLayerOptions getOptions() { return options; }
    public boolean isRemoved() { return owner == null || !owner.contains(this); }
    public void remove() { if (owner != null) owner.remove(this); }
}
