package com.didi.universal.pay.onecar.view.interfaces;

public interface BillListener {
    void loadBillDetail(boolean p0);
    void onExpandMore();
    Object requestBill(boolean p0);
    void onBillDetailClick();
}
