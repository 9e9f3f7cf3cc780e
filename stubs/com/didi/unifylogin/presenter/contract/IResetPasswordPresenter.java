// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.IResetPasswordPresenter.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface IResetPasswordPresenter extends PresenterContract {
    void resetPassword();
}
