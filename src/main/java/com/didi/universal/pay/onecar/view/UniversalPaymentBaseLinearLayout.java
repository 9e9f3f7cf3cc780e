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

    private boolean intercept;

    /** While set, touches stop here and the children get none (the view is busy). */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return intercept || super.onTouchEvent(event);
    }

    @Override
    public View getView() {
        return this;
    }
}
