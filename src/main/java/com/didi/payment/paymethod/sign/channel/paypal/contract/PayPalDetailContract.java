package com.didi.payment.paymethod.sign.channel.paypal.contract;

public interface PayPalDetailContract {
    interface DetailPresenter {
        /** Unbinds the PayPal account. */
        void removePayPal();
    }

    interface DetailView {
    void showLoading();
    void hideLoading();
    void onRemoveSuccess(java.lang.String msg);
    void showError(java.lang.String msg);
    android.app.Activity getActivity();
    }

}
