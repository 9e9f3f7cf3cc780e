/*
 * Shows one of three sign-in states: in progress, success or failure. Each state recolours the
 * rounded container background, swaps the status icon and sets the status text. The secondary text
 * and divider appear only in the failure state when a duration is given. The other two states hide
 * them, so switching from a failure never leaves its secondary line on screen. The child views
 * come from main_sign_in_label_view in initViews.
 */
package com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.ui.DidiTextView;

/**
 * 签到UI
 */
public class SignInLabelView extends BaseLayout {

    /**
     * 外部容器
     */
    private View backgroundView;
    /**
     * 状态icon
     */
    private ImageView statusIcon;
    /**
     * 状态文字
     */
    private DidiTextView statusText;

    /**
     * 分割线
     */
    private View divideLine;
    /**
     * 二级标题
     */
    private DidiTextView subStatusText;

    public SignInLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SignInLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInLabelView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // This container's background must be a GradientDrawable, because setBackgroundColor casts
        // it.
        backgroundView = findViewById(R.id.bg_sign_in_container);
        statusIcon = (ImageView) findViewById(R.id.iv_icon_sign_in_status);
        statusText = (DidiTextView) findViewById(R.id.tv_sign_in_status);
        subStatusText = (DidiTextView) findViewById(R.id.tv_sign_in_sub_status);
        divideLine = findViewById(R.id.tv_sign_in_divide_line);
    }

    /**
     * 显示签到中
     */
    public void showSignInIng() {
        // The colour resource is first resolved to an ARGB int, which is the value
        // setBackgroundColor takes.
        setBackgroundColor(backgroundView, getResources().getColor(R.color.color_sign_in_ing_view_bg));
        statusIcon.setImageResource(R.drawable.icon_sign_in_ing);
        statusText.setText(getResources().getString(R.string.main_sign_in_ing));

        // Hidden here so that text and a divider left by an earlier failure state disappear.
        subStatusText.setVisibility(GONE);
        divideLine.setVisibility(GONE);
    }

    /**
     * 显示签到成功
     */
    public void showSignInSuccess() {
        setBackgroundColor(backgroundView, getResources().getColor(R.color.color_sign_in_success_view_bg));
        statusIcon.setImageResource(R.drawable.icon_sign_in_success);
        statusText.setText(getResources().getString(R.string.main_sign_in_success));

        subStatusText.setVisibility(GONE);
        divideLine.setVisibility(GONE);
    }

    /**
     * 显示签到失败
     */
    public void showSignInFail(String content, String dur) {
        setBackgroundColor(backgroundView, getResources().getColor(R.color.color_sign_in_fail_view_bg));
        statusIcon.setImageResource(R.drawable.icon_sign_in_error);
        // Unlike the other two states, the caller supplies the status text.
        statusText.setText(content);

        // If StringUtils.isEmpty reports dur as empty, the secondary line and divider are hidden.
        // Otherwise both are shown with dur as the text.
        if (StringUtils.isEmpty(dur)) {
            subStatusText.setVisibility(GONE);
            divideLine.setVisibility(GONE);
        } else {
            subStatusText.setVisibility(VISIBLE);
            subStatusText.setText(dur);
            divideLine.setVisibility(VISIBLE);
        }
    }

    /**
     * 修改背景颜色
     */
    private void setBackgroundColor(View view, int colorId) {
        // Despite its name, colorId receives an already-resolved colour value. The cast throws
        // ClassCastException for any other drawable type, and setColor changes only the fill, so
        // the drawable's shape is kept.
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColor(colorId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_sign_in_label_view;
    }
}
