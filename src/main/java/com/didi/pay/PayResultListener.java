package com.didi.pay;

public interface PayResultListener {
    void onPayResult(int p0, java.lang.String p1, java.lang.Object p2);
}
