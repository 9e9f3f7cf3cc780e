// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.ChangePhoneContract.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface ChangePhoneContract extends PresenterContract {
    void next();
}
