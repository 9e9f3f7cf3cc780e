// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.IResetEmailPresenter.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface IResetEmailPresenter extends PresenterContract {
    void resetEmail();
}
