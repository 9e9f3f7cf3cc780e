package com.didi.sdk.keyreport.verify;

/**
 * Events of a VerifyDialog: shown, a button submitted (its code), dismissed (the result code, -1 when
 * nothing was submitted).
 */
public interface Callback {
    void onShow();

    void onSubmit(int code);

    void onDismiss(int result);
}
