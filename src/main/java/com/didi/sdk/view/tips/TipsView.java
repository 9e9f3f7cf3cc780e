package com.didi.sdk.view.tips;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bubble with a line of tip text and, when a close listener is set, a close mark.
 */
public class TipsView extends LinearLayout {

    private final TextView textView;
    private final TextView closeView;

    public TipsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.argb(0xE6, 0x33, 0x33, 0x33));
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
        closeView = new TextView(context);
        closeView.setTextColor(Color.WHITE);
        closeView.setText("  ×");
        closeView.setVisibility(GONE);
        addView(closeView);
    }

    public void setTips(String tips) {
        textView.setText(tips);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
        closeView.setVisibility(listener != null ? VISIBLE : GONE);
    }
}
