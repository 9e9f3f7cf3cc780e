// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.IResetPasswordView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.contract.LoginBaseView;

public interface IResetPasswordView extends LoginBaseView {
    String getPassword();

    String getNewPassword();

    void showPasswordError(String error);
}
