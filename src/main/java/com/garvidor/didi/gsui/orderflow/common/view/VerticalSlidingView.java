package com.garvidor.didi.gsui.orderflow.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * View that slides its title vertically.
 */
public class VerticalSlidingView extends FrameLayout {

    public VerticalSlidingView(Context context) {
        super(context);
    }

    public VerticalSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
