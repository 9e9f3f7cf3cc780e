// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.VerifyChoiceView.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.view.ability.VerifyView;

public interface VerifyChoiceView extends VerifyView {
    void goBack(int type);

    void goNext();

    void showErrorRes(int res);

    void showFaceVerify();

    void showSuccess(int res);
}
