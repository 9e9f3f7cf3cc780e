// Stand-in for Facebook Yoga (native flexbox layout engine). It keeps the node tree and the sizes
// set on it; calculateLayout stacks the children in a column (no flex rules are computed).
package com.facebook.yoga;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class YogaNode {
    private final List<YogaNode> children = new ArrayList<>();
    private YogaNode owner;
    private Object data;
    private float width = Float.NaN, height = Float.NaN;
    private float minWidth = Float.NaN, minHeight = Float.NaN, maxWidth = Float.NaN, maxHeight = Float.NaN;
    private final EnumMap<YogaEdge, Float> padding = new EnumMap<>(YogaEdge.class);
    private float layoutX, layoutY, layoutWidth, layoutHeight;
    private boolean dirty = true;

    public void addChildAt(YogaNode child, int i) {
        child.owner = this;
        children.add(Math.max(0, Math.min(i, children.size())), child);
        dirty();
    }

    public YogaNode removeChildAt(int i) {
        YogaNode child = children.remove(i);
        child.owner = null;
        dirty();
        return child;
    }

    public int indexOf(YogaNode child) {
        return children.indexOf(child);
    }

    public int getChildCount() {
        return children.size();
    }

    public YogaNode getChildAt(int i) {
        return children.get(i);
    }

    public YogaNode getOwner() {
        return owner;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void dirty() {
        dirty = true;
        if (owner != null) {
            owner.dirty();
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void copyStyle(YogaNode src) {
        if (src == null) {
            return;
        }
        width = src.width; height = src.height;
        minWidth = src.minWidth; minHeight = src.minHeight;
        maxWidth = src.maxWidth; maxHeight = src.maxHeight;
        padding.clear();
        padding.putAll(src.padding);
    }

    public void setWidth(float width) { this.width = width; dirty(); }
    public void setHeight(float height) { this.height = height; dirty(); }
    public void setMinWidth(float v) { this.minWidth = v; dirty(); }
    public void setMinHeight(float v) { this.minHeight = v; dirty(); }
    public void setMaxWidth(float v) { this.maxWidth = v; dirty(); }
    public void setMaxHeight(float v) { this.maxHeight = v; dirty(); }
    public void setPadding(YogaEdge edge, float v) { padding.put(edge, v); dirty(); }

    public YogaValue getWidth() { return new YogaValue(width); }
    public YogaValue getHeight() { return new YogaValue(height); }
    public YogaValue getMinWidth() { return new YogaValue(minWidth); }
    public YogaValue getMinHeight() { return new YogaValue(minHeight); }
    public YogaValue getMaxWidth() { return new YogaValue(maxWidth); }
    public YogaValue getMaxHeight() { return new YogaValue(maxHeight); }

    public float getLayoutX() { return layoutX; }
    public float getLayoutY() { return layoutY; }
    public float getLayoutWidth() { return layoutWidth; }
    public float getLayoutHeight() { return layoutHeight; }

    private float pad(YogaEdge edge) {
        Float v = padding.get(edge);
        return v == null ? 0 : v;
    }

    private static float clamp(float v, float min, float max) {
        if (!Float.isNaN(max) && v > max) v = max;
        if (!Float.isNaN(min) && v < min) v = min;
        return v;
    }

    /** Lays out the tree: a column of children inside the padding, sized by what was set. */
    public void calculateLayout(float ownerWidth, float ownerHeight) {
        float w = !Float.isNaN(width) ? width : ownerWidth;
        float top = pad(YogaEdge.TOP);
        float contentWidth = 0;
        for (YogaNode child : children) {
            float childOwnerWidth = Float.isNaN(w) ? Float.NaN : w - pad(YogaEdge.LEFT) - pad(YogaEdge.RIGHT);
            child.calculateLayout(childOwnerWidth, Float.NaN);
            child.layoutX = pad(YogaEdge.LEFT);
            child.layoutY = top;
            top += child.layoutHeight;
            contentWidth = Math.max(contentWidth, child.layoutWidth);
        }
        float h = !Float.isNaN(height) ? height : top + pad(YogaEdge.BOTTOM);
        if (Float.isNaN(w)) {
            w = contentWidth + pad(YogaEdge.LEFT) + pad(YogaEdge.RIGHT);
        }
        layoutWidth = clamp(w, minWidth, maxWidth);
        layoutHeight = clamp(h, minHeight, maxHeight);
        dirty = false;
    }
}
