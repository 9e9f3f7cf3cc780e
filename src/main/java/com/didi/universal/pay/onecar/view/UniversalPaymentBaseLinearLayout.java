package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.universal.pay.biz.ui.IUniversalPayView;

/**
 * Base of the cashier views: a vertical layout that is its own pay view.
 */
public abstract class UniversalPaymentBaseLinearLayout extends LinearLayout implements IUniversalPayView {

    public UniversalPaymentBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public View getView() {
        return this;
    }
}
