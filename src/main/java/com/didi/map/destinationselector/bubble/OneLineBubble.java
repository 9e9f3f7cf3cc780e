/*
 * One-line text bubble. It inflates a layout, fills its text view from the text set earlier, and
 * shows or hides an inner content layout during the entrance animation.
 */
package com.didi.map.destinationselector.bubble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.map.destinationselector.R;

public class OneLineBubble extends BubbleOverlay {

    private CharSequence text;
    private int textColor;
    private ViewGroup layout;

    public OneLineBubble(ViewGroup container) {
        super(container);
    }

    @Override
    protected View createBubbleView(ViewGroup container) {
        // attachToRoot is false because the base class adds the view to the container itself; text
        // must be set before show, since it is read only here.
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.destination_pin_selector_one_line_bubble_view, container, false);
        TextView contentTextView = (TextView)root.findViewById(R.id.bubble_content);
        contentTextView.setText(text);
        // layout is assigned only here, so showContent and hideContent depend on the base class
        // calling createBubbleView first.
        layout = (ViewGroup)root.findViewById(R.id.layout_content);
        return root;
    }

    @Override
    protected void showContent() {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideContent() {
        layout.setVisibility(View.INVISIBLE);
    }



    /**
     * Returns this for chaining, e.g. setText(s).show(); a later call changes only the next view
     * built.
     */
    public OneLineBubble setText(CharSequence s) {
        text = s;
        return this;
    }

}
