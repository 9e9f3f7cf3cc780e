// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.PasswordLoginContract.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface PasswordLoginContract extends PresenterContract {
    void onForgetPassword();

    void onResumeFromCaptcha();

    void loginByPassword(String password);

    void onSwitchLoginType();
}
