/*
 * A horizontal container that inflates the universal_pay_divider_line layout into itself on
 * construction; UniversalPayBillView appends one after its fee items.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.didi.universal.pay.onecar.R;

public class UniverSalPayDividerLine extends LinearLayout {
    public UniverSalPayDividerLine(Context context) {
        this(context, null);
    }

    public UniverSalPayDividerLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniverSalPayDividerLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_divider_line, this);
    }
}
