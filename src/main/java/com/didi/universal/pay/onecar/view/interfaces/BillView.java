package com.didi.universal.pay.onecar.view.interfaces;

public interface BillView {
    void showBillDetail(com.didi.universal.pay.sdk.method.model.BillDetail p0);
    void showLoadError();
    void showLoading();
    void showLoadFailed();
    void showBill(com.didi.universal.pay.sdk.method.model.BillDetail billResp);
}
