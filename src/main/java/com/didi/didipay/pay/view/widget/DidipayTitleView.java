/*
 * A title bar that inflates its own layout and offers setters for a left or right icon, a title
 * with an optional icon, a right-hand text and a bottom divider. The left and right icons exclude
 * each other, because setting either one hides the other. The title and drawable setters hide
 * their view when given empty or null input, while setRightText keeps its previous text instead.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.didipay.R;

/**
 * Title UI
 */


public class DidipayTitleView extends LinearLayout {

    private LinearLayout mLeftLayout;

    private ImageView mLeftIV;

    private TextView mTitleTV;

    private ImageView mIconView;

    private TextView mRightTV;

    private ImageView mRightIV;

    private View mBottomLine;

    public DidipayTitleView(Context context) {
        super(context);
        init();
    }

    public DidipayTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_title, this);
        mLeftLayout = findViewById(R.id.didipay_title_left_layout);
        mTitleTV = findViewById(R.id.didipay_title_content);
        mIconView = findViewById(R.id.didipay_title_icon);
        mLeftIV = findViewById(R.id.didipay_title_left_icon);
        mRightIV = findViewById(R.id.didipay_title_right_icon);
        mRightTV = findViewById(R.id.didipay_title_right_text);
        mBottomLine = findViewById(R.id.didipay_title_bottom_line);
    }

    /**
     * Uses the resource as the view background, not as image content, and hides the right icon.
     */
    public void setLeftIcon(final int r) {
        mLeftIV.setVisibility(VISIBLE);
        mRightIV.setVisibility(GONE);
        mLeftIV.setBackgroundResource(r);
    }

    public void setRightIcon(final int r) {
        mRightIV.setVisibility(VISIBLE);
        mLeftIV.setVisibility(GONE);
        mRightIV.setBackgroundResource(r);
    }

    /**
     * The listener is set on the left container rather than on mLeftIV itself.
     */
    public void setLeftClickListener(OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
    }

    public void setRightIconClickListener(OnClickListener listener) {
        mRightIV.setOnClickListener(listener);
    }

    public void setTitle(String cs) {
        if (!TextUtils.isEmpty(cs)) {
            mTitleTV.setText(cs);
            mTitleTV.setVisibility(VISIBLE);
        } else {
            mTitleTV.setVisibility(GONE);
        }
    }

    /**
     * The colour value is applied before the text, so it is set even when an empty string then
     * hides the title.
     */
    public void setTitle(String cs, int colorId) {
        mTitleTV.setTextColor(colorId);
        setTitle(cs);
    }

    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            mIconView.setVisibility(VISIBLE);
            mIconView.setImageDrawable(drawable);
        } else {
            mIconView.setVisibility(GONE);
        }
    }


    /**
     * Empty input is ignored, leaving the previous text and the view's visibility unchanged.
     */
    public void setRightText(String cs) {
        if (!TextUtils.isEmpty(cs)) {
            mRightTV.setText(cs);
        }
    }

    public void setRightClickListener(OnClickListener listener) {
        mRightTV.setOnClickListener(listener);
    }

    public void setBottomLineVisibility(boolean visibility) {
        mBottomLine.setVisibility(visibility ? VISIBLE : GONE);
    }
}
