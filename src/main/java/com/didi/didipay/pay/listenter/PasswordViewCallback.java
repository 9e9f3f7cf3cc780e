/*
 * Events a password view reports: a finished password entry, forgot-password and protocol taps,
 * and whether the contract box is agreed.
 */
package com.didi.didipay.pay.listenter;

public interface PasswordViewCallback extends BaseViewCallback {
    void inputCompletion(String password);

    void onForgotPasswordClick();

    void doContractClick(boolean aggree);

    void onProtocolClick();
}
