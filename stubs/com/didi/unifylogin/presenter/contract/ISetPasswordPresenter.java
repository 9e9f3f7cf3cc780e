// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.ISetPasswordPresenter.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface ISetPasswordPresenter extends PresenterContract {
    void setPassword(String password);
}
