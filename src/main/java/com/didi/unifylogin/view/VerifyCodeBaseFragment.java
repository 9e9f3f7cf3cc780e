package com.didi.unifylogin.view;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.one.login.view.CodeInputView;
import com.didi.unifylogin.base.presenter.PresenterContract;
import com.didi.unifylogin.base.view.LoginBaseFragment;
import com.didi.unifylogin.view.ability.VerifyView;

/**
 * 验证码输入页父类：标题、说明、验证码格、提示与“不是我的信息”入口
 */
public abstract class VerifyCodeBaseFragment extends LoginBaseFragment<PresenterContract> implements VerifyView {

    protected TextView contentView;
    protected CodeInputView codeInputView;
    protected TextView hintView;
    protected TextView notMyInfoView;
    protected View dividerView;

    protected abstract PresenterContract createPresenter();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        contentView = new TextView(inflater.getContext());
        codeInputView = new CodeInputView(inflater.getContext());
        codeInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        hintView = new TextView(inflater.getContext());
        dividerView = new View(inflater.getContext());
        notMyInfoView = new TextView(inflater.getContext());
        layout.addView(contentView);
        layout.addView(codeInputView);
        layout.addView(hintView);
        layout.addView(dividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        layout.addView(notMyInfoView);
        return layout;
    }

    @Override
    public String getInputText() {
        return codeInputView.getCode();
    }

    @Override
    public String getCode() {
        return codeInputView.getCode();
    }

    @Override
    public void clearInput() {
        codeInputView.clearCode();
    }

    @Override
    public void clearCode() {
        codeInputView.clearCode();
    }

    @Override
    public void setCodeInfo(boolean showVoice, String title, String subTitle, String hint) {
        titleView.setTitle(title);
        titleView.setSubTitle(subTitle);
        hintView.setText(hint);
        if (showVoice) {
            showVoiceCodeEntry();
        }
    }

    @Override
    public void setSubTitle(String subTitle) {
        titleView.setSubTitle(subTitle);
    }

    /**
     * A wrong code: the cells are cleared for the next try.
     */
    public void showCodeInvalid() {
        codeInputView.clearCode();
    }

    public void showLoginFailed() {
        hideLoading();
        codeInputView.clearCode();
    }

    @Override
    public void onSubmitFailed() {
        showCodeInvalid();
        showLoginFailed();
    }

    @Override
    public void updateRemain(int remain) {
        setRemainingTimes(remain);
        showRemainingTimes(remain);
    }

    @Override
    public void updateState(int state) {
        if (state == 0) {
            codeInputView.clearCode();
        }
    }

    @Override
    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void goNextPage() {
        hideLoading();
    }

    public void showRemainingTimes(int times) {
    }

    public void setRemainingTimes(int times) {
    }

    public void showResendEntry() {
    }

    public void showVoiceCodeEntry() {
    }

    public void showSwitchLoginEntry() {
    }

    public void startCountDown() {
    }

    public void stopCountDown() {
    }

    @Override
    public void showNotMyInfoDialog() {
    }
}
