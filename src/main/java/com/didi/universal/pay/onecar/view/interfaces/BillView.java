package com.didi.universal.pay.onecar.view.interfaces;

/**
 * The bill part of the cashier: loading, a failed load, and the bill itself.
 */
public interface BillView {
    void showLoading();
    void showLoadFailed();
    void showBill(com.didi.universal.pay.sdk.method.model.BillDetail billResp);
}
