package com.didi.unifylogin.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.LoginBaseFragment;
import com.didi.unifylogin.presenter.PhoneLoginPresenter;
import com.didi.unifylogin.presenter.contract.IBaseLoginPresenter;
import com.didi.unifylogin.utils.customview.LoginCustomButton;
import com.didi.unifylogin.utils.customview.LoginTitleView;
import com.didi.unifylogin.view.contract.IPhoneLoginView;

/**
 * 登录首页父类：图标、标题、确认按钮、协议勾选与“换号码/遇到问题”入口
 */
public abstract class BaseLoginFragment extends LoginBaseFragment<IBaseLoginPresenter> implements IPhoneLoginView {

    protected Context appContext;
    protected LoginTitleView titleBar;
    protected ImageView iconView;
    protected LoginCustomButton confirmButton;
    protected View bottomView;
    protected CheckBox lawCheckBox;
    protected TextView mNewPhoneWay;
    protected TextView mNewProblemWay;
    protected TextView recommendView;

    @Override
    protected IBaseLoginPresenter initPresenter() {
        return new PhoneLoginPresenter(this, context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = initView(inflater, container);
        setupViews();
        return view;
    }

    public View initView(LayoutInflater inflater, ViewGroup container) {
        appContext = inflater.getContext().getApplicationContext();
        titleBar = titleView;
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        iconView = new ImageView(inflater.getContext());
        recommendView = new TextView(inflater.getContext());
        confirmButton = new LoginCustomButton(inflater.getContext());
        LinearLayout bottom = new LinearLayout(inflater.getContext());
        bottom.setOrientation(LinearLayout.VERTICAL);
        lawCheckBox = new CheckBox(inflater.getContext());
        mNewPhoneWay = new TextView(inflater.getContext());
        mNewProblemWay = new TextView(inflater.getContext());
        bottom.addView(lawCheckBox);
        bottom.addView(mNewPhoneWay);
        bottom.addView(mNewProblemWay);
        bottomView = bottom;
        layout.addView(iconView);
        layout.addView(recommendView);
        layout.addView(confirmButton);
        layout.addView(bottom);
        return layout;
    }

    protected void setupViews() {
    }

    /**
     * Clears a text built for a title; subclasses clear their own parts first.
     */
    protected void clearText(SpannableStringBuilder builder) {
        if (builder != null) {
            builder.clearSpans();
        }
    }

    public FragmentMessenger getMessager() {
        return getMessenger();
    }

    @Override
    public boolean isLawChecked() {
        return lawCheckBox != null && lawCheckBox.isChecked();
    }

    @Override
    public void showLawTip() {
        if (lawCheckBox != null) {
            showError(String.valueOf(lawCheckBox.getText()));
        }
    }

    @Override
    public void setRecommendText(String text) {
        recommendView.setText(text);
    }

    @Override
    public void setRecommendChannel(String channel) {
        recommendView.setTag(channel);
    }

    @Override
    public void showRecommendLoading() {
        showLoading(null);
    }
}
