// Stand-in for the maker's map SDK class Circle (maker SDK, not in the tree): one circle the map facade added; remove() takes it off its layer.
package com.didi.map.outer.model;

public class Circle {
    private final CircleOptions options;
    private final java.util.List<Object> owner;

    public Circle(CircleOptions options, java.util.List<Object> owner) {
        this.options = options;
        this.owner = owner;
    }

    public CircleOptions getOptions() { return options; }
    public boolean isRemoved() { return owner == null || !owner.contains(this); }
    public void remove() { if (owner != null) owner.remove(this); }
}
