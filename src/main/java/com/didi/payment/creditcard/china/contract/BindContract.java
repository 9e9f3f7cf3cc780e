/*
 * Declares the screen operations that CardBindPresenter drives: loading, errors, success, the
 * signing and 3-D Secure pages, the current message it may prefer, and its context.
 */
package com.didi.payment.creditcard.china.contract;

import android.content.Context;

public interface BindContract {

    interface BindView {
        void showLoading(String msg);
        void hideLoading();
        void showError(String msg);
        void onBindSuccess();
        String getCurrentMessage();
        void showCheck3DHtml(String url);
        void onSignRequired(String signUrl, String signParam, String backUrl);
        Context getContext();
    }
}
