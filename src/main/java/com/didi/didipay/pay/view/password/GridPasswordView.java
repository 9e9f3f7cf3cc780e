package com.didi.didipay.pay.view.password;

/**
 * Holder of the listener type that PasswordView reports changes through.
 */
public final class GridPasswordView {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private GridPasswordView() {
    }
}
