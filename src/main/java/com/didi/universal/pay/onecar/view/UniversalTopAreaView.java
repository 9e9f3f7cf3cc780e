/*
 * Draws one fee row with a label, label info, value, description, optional coupon tag, new badge
 * and right arrow. A loading spinner can take the place of the value area. bind fills every part
 * at once, collapsing empty texts and choosing a colour scheme from descStyle. setContent maps its
 * arguments onto bind with style 0. showLoading and hideLoading swap the spinner and the value
 * layout.
 */
package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;

public class UniversalTopAreaView extends RelativeLayout {
    private RelativeLayout valueLayout;
    private TextView labelView;
    private TextView valueView;
    private TextView descView;
    private ImageView hasNewImageView;
    private ImageView loadingImageView;
    private LinearLayout couponLayout;
    private TextView labelInfoView;
    private ImageView rightImageView;
    private TextView tagView;

    public UniversalTopAreaView(Context context) {
        this(context, null);
    }

    public UniversalTopAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_top_area, this);
        valueLayout = (RelativeLayout) findViewById(R.id.universal_top_area_value_rl);
        labelView = (TextView) findViewById(R.id.universal_top_area_label);
        hasNewImageView = (ImageView) findViewById(R.id.universal_top_area_hasnew);
        loadingImageView = (ImageView) findViewById(R.id.universal_top_area_loading);
        labelInfoView = (TextView) findViewById(R.id.universal_top_area_label_info);
        couponLayout = (LinearLayout) findViewById(R.id.universal_top_area_coupon);
        tagView = (TextView) findViewById(R.id.universal_top_area_tag);
        valueView = (TextView) findViewById(R.id.universal_top_area_value);
        descView = (TextView) findViewById(R.id.universal_top_area_desc);
        rightImageView = (ImageView) findViewById(R.id.universal_top_area_right_image);
    }

    /** A fee row of the prepay page: title and value, with the sub title and value note below. */
    public void setContent(String title, String value, String subTitle, String valueDesc, String tip,
                           boolean hasRightImage, String couponTag, int hasNew) {
        // Style 0 falls to the default colour scheme in bind; tip is not used.
        bind(title, subTitle, value, valueDesc, 0, hasRightImage, couponTag, hasNew);
    }

    /**
     * Every call sets each part's text, visibility and colour, so a reused row keeps nothing from
     * an earlier bind.
     */
    public void bind(String labelTxt, String labelInfo, String valueTxt, String descTxt, int descStyle,
                     boolean hasRightImage, String couponTag, int hasNew) {
        if (TextUtils.isEmpty(couponTag)) {
            couponLayout.setVisibility(GONE);
        } else {
            couponLayout.setVisibility(VISIBLE);
            tagView.setText(couponTag);
        }
        setTextOrHide(labelView, labelTxt);
        setTextOrHide(labelInfoView, labelInfo);
        setTextOrHide(valueView, valueTxt);
        setTextOrHide(descView, descTxt);
        // A hasNew of 0 makes the badge INVISIBLE, which keeps its space in the layout; any other
        // value shows it.
        hasNewImageView.setVisibility(hasNew == 0 ? INVISIBLE : VISIBLE);
        // Style 3 greys all four texts, and style 2 turns label, value and description orange. Any
        // other style gives a dark label and value with grey secondary texts. Label info is grey
        // in every scheme.
        if (descStyle == 3) {
            labelView.setTextColor(getResources().getColor(R.color.color_999999));
            labelInfoView.setTextColor(getResources().getColor(R.color.color_999999));
            valueView.setTextColor(getResources().getColor(R.color.color_999999));
            descView.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (descStyle == 2) {
            labelView.setTextColor(getResources().getColor(R.color.color_FC9153));
            labelInfoView.setTextColor(getResources().getColor(R.color.color_999999));
            valueView.setTextColor(getResources().getColor(R.color.color_FC9153));
            descView.setTextColor(getResources().getColor(R.color.color_FC9153));
        } else {
            labelView.setTextColor(getResources().getColor(R.color.color_333333));
            labelInfoView.setTextColor(getResources().getColor(R.color.color_999999));
            valueView.setTextColor(getResources().getColor(R.color.color_333333));
            descView.setTextColor(getResources().getColor(R.color.color_999999));
        }
        if (hasRightImage) {
            rightImageView.setVisibility(VISIBLE);
            // The arrow colour follows the style: orange for style 2, the default arrow for any
            // other.
            if (descStyle == 2) {
                rightImageView.setImageDrawable(getResources().getDrawable(R.mipmap.universal_pay_icon_right_orange2));
            } else {
                rightImageView.setImageDrawable(getResources().getDrawable(R.mipmap.universal_pay_icon_right_arrow2));
            }
        } else {
            rightImageView.setVisibility(GONE);
        }
    }

    /**
     * Null or empty text uses GONE rather than INVISIBLE, so the row collapses the missing part's
     * space.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Starts the spinner animation and hides the value layout; the cast assumes the loading
     * image's drawable is an AnimationDrawable.
     */
    public void showLoading() {
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        animationDrawable.start();
        loadingImageView.setVisibility(VISIBLE);
        valueLayout.setVisibility(GONE);
    }

    /**
     * Only swaps visibility back; the animation is not stopped.
     */
    public void hideLoading() {
        loadingImageView.setVisibility(GONE);
        valueLayout.setVisibility(VISIBLE);
    }
}
