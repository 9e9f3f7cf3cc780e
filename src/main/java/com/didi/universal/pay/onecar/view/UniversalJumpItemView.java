package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An entry at the foot of the cashier (bill, rules, ...): its name, an optional description and
 * an arrow when it leads somewhere.
 */
public class UniversalJumpItemView extends LinearLayout {

    private final TextView nameView;
    private final TextView descView;
    private final ImageView iconView;

    public UniversalJumpItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        descView = new TextView(context);
        iconView = new ImageView(context);
        descView.setVisibility(GONE);
        iconView.setVisibility(GONE);
        addView(nameView);
        addView(descView);
        addView(iconView);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setDesc(String desc, boolean showArrow) {
        descView.setText(desc);
        descView.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
        iconView.setVisibility(showArrow ? VISIBLE : GONE);
    }

    /** The arrow; the url names a remote icon, the resource is shown in its place. */
    public void setIcon(String iconUrl, int defaultRes, boolean show) {
        iconView.setImageResource(defaultRes);
        iconView.setVisibility(show ? VISIBLE : GONE);
    }

    public CharSequence getText() {
        return nameView.getText();
    }

    public void setJumpClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setTextColor(int color) {
        nameView.setTextColor(color);
    }

    public void setTextSize(int sp) {
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
