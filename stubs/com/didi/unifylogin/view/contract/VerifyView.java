// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.VerifyView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.contract.LoginBaseView;

public interface VerifyView extends LoginBaseView {
    String getIdName();

    String getIdNumber();

    int getIdType();
}
