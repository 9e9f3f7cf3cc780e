package com.garvidor.didi.gsui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout of the order preference items.
 */
public class OrderPreferenceLayout extends LinearLayout {

    public OrderPreferenceLayout(Context context) {
        super(context);
    }

    public OrderPreferenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPreferenceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
