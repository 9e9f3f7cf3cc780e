/*
 * A container that inflates the universal_pay_bill_refresh layout into itself;
 * UniversalPayBillView shows it after a failed load and retries the bill request when it is
 * tapped.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.didi.universal.pay.onecar.R;

public class UniversalPayBillRefresh extends LinearLayout {
    public UniversalPayBillRefresh(Context context) {
        this(context, null);
    }

    public UniversalPayBillRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // Passing this as the root attaches the inflated content directly as children.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_bill_refresh, this);
    }
}
