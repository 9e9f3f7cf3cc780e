package com.didi.universal.pay.onecar.view.interfaces;

/** Callbacks of the cashier views; each page handles the ones it shows, the rest do nothing. */
public interface BillListener {
    default void loadBillDetail(boolean p0) {}
    default void onExpandMore() {}
    default void requestBill(boolean p0) {}
    default void onBillDetailClick() {}
}
