// Stand-in for the maker's map SDK class BubbleGroup (maker SDK, not in the tree): one group of route bubbles the map facade added; remove() takes it off its layer.
package com.didi.map.outer.model;

public class BubbleGroup {
    private final java.util.List<BubbleOptions> options;
    private final java.util.List<Object> owner;

    public BubbleGroup(java.util.List<BubbleOptions> options, java.util.List<Object> owner) {
        this.options = options;
        this.owner = owner;
    }

    public java.util.List<BubbleOptions> getOptions() { return options; }
    public boolean isRemoved() { return owner == null || !owner.contains(this); }
    public void remove() { if (owner != null) owner.remove(this); }
}
