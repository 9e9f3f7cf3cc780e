package com.didi.payment.paymethod.open.callback;

public interface SignCallback {
    void onDismiss();
    void onResult(int p0, java.lang.String p1, java.lang.String p2);
    void onClose();
}
