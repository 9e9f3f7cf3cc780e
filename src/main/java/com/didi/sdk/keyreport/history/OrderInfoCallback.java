package com.didi.sdk.keyreport.history;

public interface OrderInfoCallback {
    void onSuccess(SimpleOrderInfo simpleOrderInfo);

    void onFailure(Exception e);
}
