// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.IResetEmailView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.contract.LoginBaseView;

public interface IResetEmailView extends LoginBaseView {
    String getEmail();
}
