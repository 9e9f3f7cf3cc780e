package com.didi.didipay.web.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A button of the H5 title bar set by the page (setRightButtons): an icon url and/or a text.
 */
public class RightButton extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mText;

    public RightButton(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        mIcon = new ImageView(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(mIcon, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextSize(14);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String icon, String title) {
        if (TextUtils.isEmpty(icon)) {
            mIcon.setVisibility(View.GONE);
        } else {
            mIcon.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(icon).into(mIcon);
        }
        mText.setText(title);
        mText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * A colour the page gives as "#RRGGBB"; an empty or unparsable one keeps the default.
     */
    public void setTextColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            mText.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }
}
