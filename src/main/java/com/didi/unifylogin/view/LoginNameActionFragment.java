/*
 * A name page that reuses LoginNameFragment, hides the skip option and the name view, and reports
 * STATE_NAME_ACTION.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.unifylogin.utils.LoginState;

/**
 * 姓名操作页面
 */
public class LoginNameActionFragment extends LoginNameFragment {

    @Override
    protected void initData() {
        super.initData();
        setSkipVisible(false);
        // 该页面隐藏name信息
        nameView.setVisibility(View.GONE);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_NAME_ACTION;
    }
}
