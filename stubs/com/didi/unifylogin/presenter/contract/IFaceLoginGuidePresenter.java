// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.IFaceLoginGuidePresenter.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface IFaceLoginGuidePresenter extends PresenterContract {
    void startFaceLogin();

    void onGuideClick(int type);
}
