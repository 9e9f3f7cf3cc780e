/*
 * ImageView that always draws one fixed drawable resource as its background. Both constructors
 * route through the two-argument one, so the view gets the same background whether it is inflated
 * from XML or created in code.
 */
package com.didi.map.destinationselector.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.didi.map.destinationselector.R;

/**
 * 气泡背景View
 */
public class DestinationBubbleAnimationView extends ImageView {

    private final int radius = 20;
    private final int padding = 4;

    public DestinationBubbleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置背景
        setBubbleBackground();
    }

    public DestinationBubbleAnimationView(Context context) {
        this(context, null);
    }

    private void setBubbleBackground() {
        setBackgroundResource(R.drawable.destination_mappoiselect_map_pop_tworow);
    }

}
