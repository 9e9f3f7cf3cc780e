/*
 * A BubbleAnimator whose bubble shows a top and a bottom text line. Callers chain the setters
 * before show or attach, because createView reads the text and colour fields when it inflates the
 * layout; later changes do not reach a view already built. Each line is shown only when its text
 * is non-empty, and its colour is applied only when a colour string is given. createView stores
 * the inflated root in bubbleView, which makeHidden and makeVisible toggle around the entry
 * animation.
 */
package com.didi.map.poiconfirm.bubble;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.map.poiconfirm.R;

public class TwoSidesBubble extends BubbleAnimator {
    private CharSequence topText;
    private CharSequence bottomText;
    private ViewGroup bubbleView;

    public TwoSidesBubble(ViewGroup container) {
        super(container);
    }
    private String topColor;
    private String bottomColor;

    @Override
    protected View createView(ViewGroup container) {
        Context context = container.getContext();
        // Inflated with the container as parent for layout params but not attached; BubbleAnimator
        // adds it to the container itself.
        View view = LayoutInflater.from(context).inflate(R.layout.poi_confirm_two_sides_bubble_view, container, false);

        TextView topView = (TextView) view.findViewById(R.id.poi_confirm_bubble_top_content);
        if (!TextUtils.isEmpty(topText)) {
            topView.setText(topText);
            if (!TextUtils.isEmpty(topColor)) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on a string it cannot parse.
                topView.setTextColor(Color.parseColor(topColor));
            }
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }

        TextView bottomView = (TextView) view.findViewById(R.id.poi_confirm_bubble_bottom_content);
        if (!TextUtils.isEmpty(bottomText)) {
            bottomView.setText(bottomText);
            if (!TextUtils.isEmpty(bottomColor)) {
                bottomView.setTextColor(Color.parseColor(bottomColor));
            }
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        // Assumes the layout root is a ViewGroup; the reference is replaced on every createView
        // call.
        bubbleView = (ViewGroup) view;
        return view;
    }

    public TwoSidesBubble setTopText(CharSequence text) {
        this.topText = text;
        return this;
    }

    public TwoSidesBubble setTopColor(String topColor) {
        this.topColor = topColor;
        return this;
    }

    public TwoSidesBubble setBottomText(CharSequence text) {
        this.bottomText = text;
        return this;
    }

    public TwoSidesBubble setBottomColor(String bottomColor) {
        this.bottomColor = bottomColor;
        return this;
    }

    @Override
    protected void makeVisible() {
        bubbleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void makeHidden() {
        // INVISIBLE rather than GONE keeps the bubble's space in layout while it is hidden.
        bubbleView.setVisibility(View.INVISIBLE);
    }
}
