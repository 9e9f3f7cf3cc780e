package com.didichuxing.driver.sdk.widget.dialog;

import android.content.Context;

/**
 * Confirm dialog used by pages: message with submit and cancel buttons; the second flag marks the
 * message as an error (info icon).
 */
public class DialogHelper extends ConfirmDialog {

    public DialogHelper(Context context) {
        super(context);
    }

    public void showDialog(String msg, String submitText, String cancelText, boolean cancelable,
                           boolean withIcon, DialogActionListener listener) {
        show(msg, submitText, cancelText, cancelable,
                withIcon ? DiDiDialog.IconType.INFO : DiDiDialog.IconType.NONE, listener);
    }
}
