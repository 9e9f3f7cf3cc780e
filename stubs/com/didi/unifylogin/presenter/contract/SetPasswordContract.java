// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.SetPasswordContract.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.PresenterContract;

/** Either method may be the one a page implements; the other forwards to it. */
public interface SetPasswordContract extends PresenterContract {
    default void setPassword(String password) {
        submitNewPassword(password);
    }

    default void submitNewPassword(String password) {
        setPassword(password);
    }
}
