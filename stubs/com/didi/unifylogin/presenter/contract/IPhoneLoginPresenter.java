// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.IPhoneLoginPresenter.
package com.didi.unifylogin.presenter.contract;

import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import java.util.List;

public interface IPhoneLoginPresenter extends IBaseLoginPresenter {
    List<ThirdPartyLogin> getThirdPartyList();

    void onConfirm();

    void onPhoneInputRequested();
}
