// Stand-in for the unify-login SDK's dialog button (com.didi.unifylogin.base.view.dialog.DialogAction):
// a button text and what pressing it does.
package com.didi.unifylogin.base.view.dialog;

import com.didi.sdk.view.dialog.CommonDialog;

public class DialogAction {

    public final String text;
    public final CommonDialog.OnActionListener listener;

    public DialogAction(String text, CommonDialog.OnActionListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
