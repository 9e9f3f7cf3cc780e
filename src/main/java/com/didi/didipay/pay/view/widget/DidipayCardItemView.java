/*
 * Shows one card entry: a title plus a deduction line held in a DidipayDeductView, both inflated
 * from a layout. setContent shows or hides each part on its own, depending on whether its text is
 * empty. setTextColor colours only the title.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.didi.didipay.R;

public class DidipayCardItemView extends RelativeLayout {

    private TextView mTitleView;
    /**
     * 展示抵扣金额的控件
     */
    private DidipayDeductView mDeductView;

    public DidipayCardItemView(Context context) {
        this(context, null);
    }

    public DidipayCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DidipayCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this view lets the two lookups below find the inflated title and deduction
        // views.
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_card_item,this,true);
        mTitleView = findViewById(R.id.didipay_cardlist_item_title);
        mDeductView = findViewById(R.id.didipay_cardlist_item_deduct);
    }
    /**
     * 设置卡片内容
     * @param title 卡片title
     * @param deduct 卡片底部描述
     */
    public void setContent(String title, String deduct) {
        // A null or empty title collapses with GONE. For example, setContent("", "5") shows only
        // the deduction line.
        if(TextUtils.isEmpty(title)){
            mTitleView.setVisibility(GONE);
        }
        else {
            mTitleView.setVisibility(VISIBLE);
            mTitleView.setText(title);
        }
        // The deduction view is shown only when there is text, and setText then forwards that text
        // to its inner TextView.
        if(TextUtils.isEmpty(deduct)){
            mDeductView.setVisibility(GONE);
        }
        else {
            mDeductView.setVisibility(VISIBLE);
            mDeductView.setText(deduct);
        }
    }

    /**
     * 设置卡片文案的颜色
     * @param colorId 颜色的 resId
     */
    public void setTextColor(@ColorRes int colorId){
        mTitleView.setTextColor(getResources().getColor(colorId));
    }
}
