// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.IBaseLoginPresenter.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;
import com.didi.unifylogin.utils.LoginState;

public interface IBaseLoginPresenter extends PresenterContract {
    void showLoginProblem();

    default void goToState(LoginState state) {
        onLoginState(state);
    }

    /** One-key bind: signs in with the carrier's number; no carrier service answers in this app. */
    default void authorizeLogin() {
    }
}
