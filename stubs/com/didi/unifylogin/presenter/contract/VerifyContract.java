// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.VerifyContract.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface VerifyContract extends PresenterContract {
    void next();
}
