// Stand-in for the payment base library's web page title bar (com.didi.payment.base.view.webview).
package com.didi.payment.base.view.webview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayWebTitleBar extends LinearLayout {
    private final TextView titleView;

    public PayWebTitleBar(Context context) {
        super(context);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void setTitle(String title) { titleView.setText(title); }

    public void setTitleVisible(boolean visible) { setVisibility(visible ? View.VISIBLE : View.GONE); }
}
