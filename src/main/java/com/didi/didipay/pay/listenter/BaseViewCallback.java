package com.didi.didipay.pay.listenter;

/**
 * What every cashier view reports to its presenter: the sheet or page was closed.
 */
public interface BaseViewCallback {
    void onClose();
}
