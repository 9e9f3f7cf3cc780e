// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.SetEmailContract.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterCallback;
import com.didi.unifylogin.base.presenter.PresenterContract;

public interface SetEmailContract extends PresenterContract, PresenterCallback {
    void submitEmail();

    /** Goes on with the flow once the e-mail is set. */
    default void next() {
        restoreState();
    }
}
