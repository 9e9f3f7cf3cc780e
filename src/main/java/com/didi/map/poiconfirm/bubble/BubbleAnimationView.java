/*
 * An ImageView whose two constructors both end in setBubbleBackground, so every instance, built in
 * code or inflated from XML, gets the same drawable as its background and a fixed dot spacing of
 * 20 and count of 4.
 */
package com.didi.map.poiconfirm.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.didi.map.poiconfirm.R;

public class BubbleAnimationView extends ImageView {
    private final int dotSpacing;
    private final int dotCount;

    public BubbleAnimationView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here with null attrs, so this body runs for every
     * instance.
     */
    public BubbleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        dotSpacing = 20;
        dotCount = 4;

        setBubbleBackground();
    }

    private void setBubbleBackground() {
        int resId = R.drawable.poi_confirm_map_pop_tworow;
        setBackgroundResource(resId);
    }

}
