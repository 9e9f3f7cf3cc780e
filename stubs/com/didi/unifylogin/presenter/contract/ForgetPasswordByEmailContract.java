// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.ForgetPasswordByEmailContract.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface ForgetPasswordByEmailContract extends PresenterContract {
    void next();
}
