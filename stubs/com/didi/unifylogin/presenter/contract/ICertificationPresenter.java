// Stand-in for the unify-login SDK's presenter contract com.didi.unifylogin.presenter.contract.ICertificationPresenter.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.presenter.PresenterContract;

public interface ICertificationPresenter extends PresenterContract {
    void openCertification();

    void onSubmit();

    PromptPageData getPromptPageData();

    /** Starts the certification over; nothing to reset by default. */
    default void onReset() {
    }
}
