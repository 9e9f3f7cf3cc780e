/*
 * Shows a marketing title and description from an inflated layout. update() hides the whole view
 * unless both strings are present.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.didipay.R;

/**
 *
 * 首页营销区域
 *
 */
public class DidipayMarketingView extends RelativeLayout {

    private TextView mTitle;
    private TextView mInfo;

    public DidipayMarketingView(Context context) {
        // Passes a null attribute set on to the two-argument constructor, so inflation happens
        // only once.
        this(context, null);
    }

    public DidipayMarketingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.didipay_main_marketing,this,true);
        mTitle = findViewById(R.id.didipay_main_marketing_title);
        mInfo = findViewById(R.id.didipay_main_marketing_info);
    }

    /**
     * 更新营销活动信息
     * @param title 活动标题
     * @param info 活动描述
     */
    public void update(String title, String info) {
        // Needs both strings. If either is null or empty the whole area is GONE, and the old text
        // stays in the hidden views.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(info)) {
            setVisibility(GONE);
        }
        else {
            setVisibility(VISIBLE);
            mTitle.setText(title);
            mInfo.setText(info);
        }
    }
}
