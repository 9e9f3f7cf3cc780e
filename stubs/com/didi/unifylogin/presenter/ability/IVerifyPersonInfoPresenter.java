// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.ability.IVerifyPersonInfoPresenter.
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface IVerifyPersonInfoPresenter extends PresenterContract {
    void nextOperate();

    void handleNotMyInfo();
}
