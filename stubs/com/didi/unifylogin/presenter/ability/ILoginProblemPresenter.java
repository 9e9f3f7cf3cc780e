// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.ability.ILoginProblemPresenter.
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.PresenterContract;

public interface ILoginProblemPresenter extends PresenterContract {
    void handleNoCode();

    void handleNoUse();

    void handleCommonProblem();
}
