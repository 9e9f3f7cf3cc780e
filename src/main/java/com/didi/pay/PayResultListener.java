package com.didi.pay;

public interface PayResultListener {
    void onPayResult(int code, java.lang.String msg, java.lang.Object data);
}
