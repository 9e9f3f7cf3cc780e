// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.PhoneLoginContract.
package com.didi.unifylogin.presenter.contract;

import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import com.didi.unifylogin.base.presenter.PresenterCallback;
import java.util.List;

public interface PhoneLoginContract extends IBaseLoginPresenter, PresenterCallback {
    void onLoginClick();

    void switchLoginType(int type);

    void onClickHelp();

    List<ThirdPartyLogin> getThirdPartyLogins();
}
