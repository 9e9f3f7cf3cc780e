/*
 * A horizontal container that inflates a layout and writes deduction text into the TextView inside
 * it. No constructor takes a style attribute.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.didipay.R;

public class DidipayDeductView extends LinearLayout {

    /**
     * 抵扣的文案的TextView
     */
    private TextView mContentTV;

    public DidipayDeductView(Context context) {
        super(context);
        init();
    }

    public DidipayDeductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The inflated children are attached to this view, which is what lets findViewById locate the
     * text view.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_deduct,this,true);

        mContentTV = findViewById(R.id.didipay_deduct_text);
    }

    public void setText(String text) {
        mContentTV.setText(text);
    }
}
