// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.ability.ChangePhoneView.
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.contract.LoginBaseView;

public interface ChangePhoneView extends LoginBaseView {
    String getInputCell();

    void setSubTitleText(String text);
}
