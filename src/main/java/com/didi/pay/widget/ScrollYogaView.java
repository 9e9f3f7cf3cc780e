/*
 * Content container for UPScrollView that calculates its own Yoga layout. The inner
 * ScrollYogaLayout takes its measured size from the Yoga node's result. On layout it walks the
 * node tree, measures each child view exactly to its Yoga size and places it at its accumulated
 * offset.
 */
package com.didi.pay.widget;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.render.style.HummerLayout;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.android.YogaLayout;

@Component
public class ScrollYogaView extends View {
    public static final String MODULE = "Widget";

    private int orientation = 1;

    public ScrollYogaView(com.didi.hummer.context.HummerContext context, com.didi.hummer.core.engine.JSContext jsValue, String viewId) {
        super(context, jsValue, viewId);
        // The constructor calls onCreate() itself; UPScrollView builds this view with new and
        // passes null for jsValue and viewId.
        onCreate();
    }

    @Override
    protected HummerLayout createViewInstance(Context context) {
        HummerLayout yogaLayout = new ScrollYogaLayout(context);
        // Clipping is off so children reaching past the container's bounds still draw.
        yogaLayout.setClipChildren(false);
        return yogaLayout;
    }

    public void setOrientation(int orientation) {
      this.orientation = orientation;
    }

    // Calculates its own Yoga layout and positions the children directly from the node tree
    class ScrollYogaLayout extends HummerLayout {

        public ScrollYogaLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // When the parent is not a YogaLayout, such as a ScrollView, this node is calculated
            // here with unspecified specs, leaving width and height unconstrained.
            if (!(getParent() instanceof YogaLayout)) {
                applyMeasureSpecs(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                );
            }
            // Walking starts at offset 0,0, so children are placed in this view's local
            // coordinates.
            layoutYogaTree(getYogaNode(), 0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (!(getParent() instanceof YogaLayout)) {
                applyMeasureSpecs(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                );
            }
            // The measured size is Yoga's result rounded, e.g. 120.6 by 40.4 gives 121 by 40; this
            // is the content extent the enclosing scroll view measures.
            setMeasuredDimension(Math.round(getYogaNode().getLayoutWidth()), Math.round(getYogaNode().getLayoutHeight()));
        }

        /**
         * EXACTLY fixes the node size, AT_MOST caps it and UNSPECIFIED changes nothing; these
         * settings stay on the node, and calculateLayout then runs with no outer bounds.
         */
        private void applyMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            if (heightMode == MeasureSpec.EXACTLY) {
                getYogaNode().setHeight(height);
            }
            if (widthMode == MeasureSpec.EXACTLY) {
                getYogaNode().setWidth(width);
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                getYogaNode().setMaxHeight(height);
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                getYogaNode().setMaxWidth(width);
            }
            getYogaNode().calculateLayout(Float.NaN, Float.NaN);
        }

        /**
         * Recurses depth first, with t_left and t_top carrying the offset built up from ancestors.
         * A GONE view returns before its children are visited. Children of this root reuse its
         * offset, while children of a null or non-YogaLayout view add the node's position: a child
         * at x 5 under a viewless node at x 10 lands at 15. Children of a YogaLayout are skipped
         * here.
         */
        private void layoutYogaTree(YogaNode node, float t_left, float t_top) {
            android.view.View view = (android.view.View) node.getData();
            if (view != null && view != this) {
                if (view.getVisibility() == android.view.View.GONE) {
                    return;
                }
                int left = Math.round(node.getLayoutX() + t_left);
                int top = Math.round(node.getLayoutY() + t_top);

                view.measure(
                        android.view.View.MeasureSpec.makeMeasureSpec(Math.round(node.getLayoutWidth()), android.view.View.MeasureSpec.EXACTLY),
                        android.view.View.MeasureSpec.makeMeasureSpec(Math.round(node.getLayoutHeight()), android.view.View.MeasureSpec.EXACTLY));

                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();
                view.layout(left, top, right, bottom);
            }

            int nodeCount = node.getChildCount();
            for (int i = 0; i < nodeCount; i++) {
                if (equals(view)) {
                    layoutYogaTree(node.getChildAt(i), t_left, t_top);
                } else if(!(view instanceof YogaLayout)){
                    layoutYogaTree(node.getChildAt(i), node.getLayoutX() + t_left, node.getLayoutY() + t_top);
                }
            }
        }
    }
}
