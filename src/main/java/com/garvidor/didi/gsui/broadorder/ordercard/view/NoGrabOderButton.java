package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;

/**
 * A layout-only button; all of its content comes from layout_no_grab_order.
 */
public class NoGrabOderButton extends BaseLayout{
    public NoGrabOderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoGrabOderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoGrabOderButton(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_no_grab_order;
    }
}
