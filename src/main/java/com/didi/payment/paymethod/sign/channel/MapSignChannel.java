package com.didi.payment.paymethod.sign.channel;

public interface MapSignChannel {
    void sign(java.util.HashMap<java.lang.String,java.lang.Object> bundle, com.didi.payment.paymethod.open.callback.SignResultCallback callback);
    void openDetail(java.util.HashMap<java.lang.String,java.lang.Object> bundle, com.didi.payment.paymethod.open.callback.SignResultCallback callback);
    void queryPolling(java.util.HashMap<java.lang.String,java.lang.Object> bundle, com.didi.payment.paymethod.open.callback.SignResultCallback callback);
}
