// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.IEmailInfoView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.contract.LoginBaseView;

public interface IEmailInfoView extends LoginBaseView {
    void showEmailInfo(int emailStatus, String activationTime);

    void showEmailInfoError();

    void showEmailSent();
}
