package com.garvidor.didi.gsui.orderflow.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout that groups the barrier views of an order.
 */
public class BarrierGroupLayout extends LinearLayout {

    public BarrierGroupLayout(Context context) {
        super(context);
    }

    public BarrierGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrierGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
