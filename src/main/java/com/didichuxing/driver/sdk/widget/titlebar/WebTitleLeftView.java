/*
 * Builds the left part of a web page title bar. Each constructor inflates the same layout into
 * this FrameLayout and looks up the back view, the close view and the close button's text and
 * image children. Callers then attach click handlers through the two setters. A region check at
 * inflate time decides whether the close button shows as text or as an image.
 */
package com.didichuxing.driver.sdk.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.RegionUtils;

/**
 * 公共模块的Web标题栏左侧View
 */
public class WebTitleLeftView extends FrameLayout {
    private View mCloseView;
    private View mBackView;
    private View mCloseButtonTxt;
    private View mCloseButtonImg;

    public WebTitleLeftView(Context context) {
        super(context);
        init(context);
    }

    public WebTitleLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebTitleLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.driver_sdk_titlebar_webactivity_left, this);
        mBackView = findViewById(R.id.titlebar_left_back);
        mCloseView = findViewById(R.id.close_btn);
        mCloseButtonTxt = findViewById(R.id.close_btn_txt);
        mCloseButtonImg = findViewById(R.id.close_btn_img);
        // When RegionUtils.isAnyHongKong returns true for these two arguments, the text child is
        // hidden and the image child is shown; otherwise the layout's own visibility stays.
        if (RegionUtils.isAnyHongKong("latin", "australia")) {
            mCloseButtonTxt.setVisibility(GONE);
            mCloseButtonImg.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置返回按钮点击监听
     */
    public void setBackListener(OnClickListener listener) {
        // A null listener is ignored, so any listener set earlier stays attached; the same holds
        // for the close setter.
        if (listener != null) {
            mBackView.setOnClickListener(listener);
        }
    }

    /**
     * 设置关闭按钮点击监听
     */
    public void setCloseListener(OnClickListener listener) {
        if (listener != null) {
            mCloseView.setOnClickListener(listener);
        }
    }
}
