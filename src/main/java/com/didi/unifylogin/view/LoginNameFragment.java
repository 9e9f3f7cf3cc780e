package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.unifylogin.base.presenter.LoginPresenter;
import com.didi.unifylogin.base.view.LoginBaseFragment;
import com.didi.unifylogin.base.view.contract.FullLoginView;
import com.didi.unifylogin.utils.LoginState;

/**
 * 填写姓名页：姓名输入与“跳过”，跳过后继续登录流程
 */
public class LoginNameFragment extends LoginBaseFragment<LoginPresenter<FullLoginView>> implements FullLoginView {

    protected EditText nameView;
    protected TextView skipView;

    @Override
    protected LoginPresenter<FullLoginView> initPresenter() {
        return new LoginPresenter<FullLoginView>(this, context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        nameView = new EditText(inflater.getContext());
        skipView = new TextView(inflater.getContext());
        skipView.setText(android.R.string.cancel);
        layout.addView(nameView);
        layout.addView(skipView);
        return layout;
    }

    @Override
    public void bindListeners() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.restartLogin();
            }
        });
    }

    protected void setSkipVisible(boolean visible) {
        skipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_NAME_ACTION;
    }
}
