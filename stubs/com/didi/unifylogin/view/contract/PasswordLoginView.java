// Stand-in for the unify-login SDK's view contract com.didi.unifylogin.view.contract.PasswordLoginView.
package com.didi.unifylogin.view.contract;

import androidx.fragment.app.FragmentActivity;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import com.didi.unifylogin.base.view.dialog.DialogAction;

public interface PasswordLoginView extends LoginBaseView {
    void setPasswordText(String text);

    void setSwitchLoginText(String text);

    void showAccountNotExist(String error);

    void showChoiceDialog(FragmentActivity activity, String title, String message,
                          DialogAction first, DialogAction second, DialogAction third);
}
