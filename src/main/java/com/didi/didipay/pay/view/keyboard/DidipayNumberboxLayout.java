package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The six password boxes. Digits are kept here and shown as dots; the sixth digit calls
 * NumberBoxListener.onComplete with the whole password.
 */
public class DidipayNumberboxLayout extends LinearLayout {

    public interface NumberBoxListener {
        void onComplete(String psd);
    }

    private static final int LENGTH = 6;

    private final StringBuilder mPassword = new StringBuilder();
    private final TextView[] mBoxes = new TextView[LENGTH];
    private NumberBoxListener mListener;

    public DidipayNumberboxLayout(Context context) {
        this(context, null);
    }

    public DidipayNumberboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            box.setBackgroundColor(Color.parseColor("#EEEEEE"));
            LayoutParams lp = new LayoutParams(0, size, 1);
            lp.setMargins(2, 2, 2, 2);
            addView(box, lp);
            mBoxes[i] = box;
        }
    }

    public void add(String number) {
        if (mPassword.length() >= LENGTH) {
            return;
        }
        mPassword.append(number);
        refresh();
        if (mPassword.length() == LENGTH && mListener != null) {
            mListener.onComplete(mPassword.toString());
        }
    }

    public void delete() {
        if (mPassword.length() > 0) {
            mPassword.deleteCharAt(mPassword.length() - 1);
            refresh();
        }
    }

    public void clear() {
        mPassword.setLength(0);
        refresh();
    }

    public void setNumberBoxListener(NumberBoxListener listener) {
        this.mListener = listener;
    }

    private void refresh() {
        for (int i = 0; i < LENGTH; i++) {
            mBoxes[i].setText(i < mPassword.length() ? "●" : "");
        }
    }
}
