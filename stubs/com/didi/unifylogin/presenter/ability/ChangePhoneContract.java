// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.ability.ChangePhoneContract.
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface ChangePhoneContract extends PresenterContract {
    void checkNewPhone();
}
