// Stand-in for Facebook Yoga's Android layout (com.facebook.yoga.android.YogaLayout): a ViewGroup
// whose children each get a YogaNode; it places them from the node tree's computed layout.
package com.facebook.yoga.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaNode;

import java.util.HashMap;
import java.util.Map;

public class YogaLayout extends ViewGroup {
    private final YogaNode yogaNode = new YogaNode();
    private final Map<View, YogaNode> yogaNodes = new HashMap<>();

    public YogaLayout(Context context) {
        this(context, null);
    }

    public YogaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YogaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        yogaNode.setData(this);
    }

    public YogaNode getYogaNode() {
        return yogaNode;
    }

    public YogaNode getYogaNodeForView(View view) {
        return yogaNodes.get(view);
    }

    /** Adds a child that brings its own Yoga node. */
    public void addView(View child, int index, YogaNode node) {
        yogaNodes.put(child, node);
        addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        YogaNode node = yogaNodes.containsKey(child) ? yogaNodes.get(child)
                : child instanceof YogaLayout ? ((YogaLayout) child).getYogaNode() : new YogaNode();
        node.setData(child);
        yogaNodes.put(child, node);
        int at = index < 0 ? yogaNode.getChildCount() : Math.min(index, yogaNode.getChildCount());
        yogaNode.addChildAt(node, at);
        super.addView(child, index, params);
    }

    @Override
    public void removeView(View view) {
        removeNodeOf(view);
        super.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        removeNodeOf(getChildAt(index));
        super.removeViewAt(index);
    }

    @Override
    public void removeAllViews() {
        while (yogaNode.getChildCount() > 0) {
            yogaNode.removeChildAt(yogaNode.getChildCount() - 1);
        }
        yogaNodes.clear();
        super.removeAllViews();
    }

    private void removeNodeOf(View view) {
        YogaNode node = yogaNodes.remove(view);
        if (node != null && yogaNode.indexOf(node) >= 0) {
            yogaNode.removeChildAt(yogaNode.indexOf(node));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (!(getParent() instanceof YogaLayout)) {
            yogaNode.calculateLayout(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Float.NaN : w,
                    MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? Float.NaN : h);
        }
        setMeasuredDimension(Math.round(yogaNode.getLayoutWidth()), Math.round(yogaNode.getLayoutHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            YogaNode node = yogaNodes.get(child);
            if (node == null || child.getVisibility() == GONE) {
                continue;
            }
            int left = Math.round(node.getLayoutX());
            int top = Math.round(node.getLayoutY());
            int width = Math.round(node.getLayoutWidth());
            int height = Math.round(node.getLayoutHeight());
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(left, top, left + width, top + height);
        }
    }
}
