// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.ThirdPartyLoginContract.
package com.didi.unifylogin.presenter.contract;

import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import java.util.List;

public interface ThirdPartyLoginContract extends IBaseLoginPresenter {
    List<ThirdPartyLogin> getThirdPartyLogins();

    void onLoginClick();

    void onInputPhone();

    void onBackClick();
}
