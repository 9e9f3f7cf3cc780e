/*
 * Declares the operations a password entry view offers: set, read and clear the password, control
 * its visibility and type, and listen for changes.
 */
package com.didi.didipay.pay.view.password;

interface PasswordView {
    void setPassword(String password);

    String getPassWord();

    void setPasswordVisibility(boolean visible);

    void togglePasswordVisibility();

    void setPasswordType(PasswordType passwordType);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);

    void clearPassword();
}
