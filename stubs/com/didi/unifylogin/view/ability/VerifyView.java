// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.ability.VerifyView.
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.contract.LoginBaseView;

/** Pages that check a code or personal data. */
public interface VerifyView extends LoginBaseView {
    String getInputText();

    void clearInput();

    String getCode();

    void clearCode();

    void setCodeInfo(boolean showVoice, String title, String subTitle, String hint);

    void setSubTitle(String subTitle);

    void onSubmitFailed();

    void updateRemain(int remain);

    void updateState(int state);

    void goBack();

    void goNextPage();

    void showNotMyInfoDialog();
}
