/*
 * Presenter base for full verify-and-login views. restoreState feeds the view's current state back
 * through handleState, so mapping and dispatch run again from that state.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import com.didi.unifylogin.base.view.contract.FullLoginView;

/**
 * 验证&登录逻辑presenter父类
 */
public class LoginPresenter<V extends FullLoginView> extends BasePresenter2<V> implements PresenterCallback {

    public LoginPresenter(V view, Context context) {
        super(view, context);
    }

    @Override
    public void restoreState() {
        handleState(view.getState());
    }
}
