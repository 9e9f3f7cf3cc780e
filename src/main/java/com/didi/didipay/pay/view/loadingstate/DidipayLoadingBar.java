package com.didi.didipay.pay.view.loadingstate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Spinner of the loading state; it turns into a tick when the pay succeeds.
 */
public class DidipayLoadingBar extends FrameLayout {

    private final ProgressBar mProgress;
    private final TextView mSuccess;

    public DidipayLoadingBar(Context context) {
        this(context, null);
    }

    public DidipayLoadingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DidipayLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        setBackgroundColor(obtainBgColor(array));
        array.recycle();
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mSuccess = new TextView(context);
        mSuccess.setText("✓");
        mSuccess.setTextSize(28);
        mSuccess.setVisibility(View.GONE);
        addView(mSuccess, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The background colour from the layout's attributes; white when none is given.
     */
    public int obtainBgColor(TypedArray array) {
        return array.getColor(0, Color.WHITE);
    }

    public void changeToLoading() {
        setVisibility(View.VISIBLE);
        mSuccess.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    public void changeToSuccess() {
        setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mSuccess.setVisibility(View.VISIBLE);
    }

    public void stop() {
        mProgress.setVisibility(View.GONE);
        mSuccess.setVisibility(View.GONE);
    }
}
