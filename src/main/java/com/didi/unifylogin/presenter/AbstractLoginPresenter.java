/*
 * Base for login-page presenters: it keeps the view's loading indicator in step with the stop
 * lifecycle, lets a page re-enter the flow from its view's state, and turns a login-problem
 * request into a state change.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.IBaseLoginPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.contract.IBaseLoginView;

public abstract class AbstractLoginPresenter<V extends IBaseLoginView> extends BasePresenter2<V> implements IBaseLoginPresenter {

    public AbstractLoginPresenter(V view, Context context) {
        super(view, context);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The spinner is hidden on stop only when loginInProgress is false, so a login that is
        // still running keeps its indicator.
        if (!loginInProgress) {
            view.hideLoading();
        }
    }

    /**
     * Re-enters the flow from the page the view shows now.
     */
    public void restoreState() {
        handleState(view.getState());
    }

    @Override
    public void showLoginProblem() {
        onLoginState(LoginState.STATE_LOGIN_PROBLEM);
    }
}
