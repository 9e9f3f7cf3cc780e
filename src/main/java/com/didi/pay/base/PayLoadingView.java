/*
 * Loading bar that keeps the inherited constructors and behaviour but overrides the background
 * colour lookup. It returns transparent whatever the styled attribute array holds.
 */
package com.didi.pay.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.didi.didipay.pay.view.loadingstate.DidipayLoadingBar;

public class PayLoadingView extends DidipayLoadingBar {
    public PayLoadingView(Context context) {
        this(context, null);
    }

    public PayLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int obtainBgColor(TypedArray array) {
        return Color.TRANSPARENT;
    }
}
