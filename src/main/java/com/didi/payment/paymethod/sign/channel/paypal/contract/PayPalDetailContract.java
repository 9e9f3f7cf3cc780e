package com.didi.payment.paymethod.sign.channel.paypal.contract;

public interface PayPalDetailContract {
    public static class DetailPresenter {
    }

    public static class DetailView {
    public void showLoading() {}
    public void hideLoading() {}
    public void onRemoveSuccess(java.lang.String msg) {}
    public void showError(java.lang.String msg) {}
    public android.app.Activity getActivity() { return null; }
    }

}
