/*
 * Declares a page view reporting loading, removal success, errors and closing, plus a callback
 * carrying result and sub codes.
 */
package com.didi.payment.paymethod.sign.channel.paypal.contract;

import android.app.Activity;

public interface PayPalSignContract {

    interface View2 {

        void showLoading();

        void onRemoveSuccess(String msg);

        void showError(String msg);

        void finishPage();

        Activity getActivity();
    }

    interface ResultCallback2 {

        void onResult(int resultCode, int subCode);

    }
}
