// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.IEmailInfoPresenter.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface IEmailInfoPresenter extends PresenterContract {
    void queryEmailInfo();

    void resendActivationEmail();
}
