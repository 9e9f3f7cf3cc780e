/*
 * Receives a dialog's agree or disagree choice; agree carries the checkbox state.
 */
package com.garvidor.didi.ui.dialog;

public interface DialogListener {
    void onAgree(boolean checkBoxChecked);

    void onDisagree();
}
