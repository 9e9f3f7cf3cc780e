// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.ability.ThirdPartyLoginContract.
package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import com.didi.unifylogin.base.presenter.PresenterContract;

public interface ThirdPartyLoginContract extends PresenterContract {
    void loginAndBind(ThirdPartyLogin thirdPartyLogin);

    void showUnbindDialog(ThirdPartyLogin thirdPartyLogin);

    void getAuthList();
}
