// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.OldPhoneNoUseContract.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.presenter.ability.ILoginProblemPresenter;

public interface OldPhoneNoUseContract extends ILoginProblemPresenter {
    void onNoLongerUsedClick();

    void onLostPhoneClick();

    void onHelpClick();

    @Override
    default void handleNoCode() {
        onHelpClick();
    }

    @Override
    default void handleNoUse() {
        onNoLongerUsedClick();
    }

    @Override
    default void handleCommonProblem() {
        onHelpClick();
    }
}
