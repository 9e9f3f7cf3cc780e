package com.didi.universal.pay.onecar.view.interfaces;

/** Callbacks of the cashier views; each page handles the ones it shows, the rest do nothing. */
public interface BillListener {
    default void loadBillDetail(boolean isReTry) {}
    default void onExpandMore() {}
    default void requestBill(boolean isReTry) {}
    default void onBillDetailClick() {}
}
