package com.didi.didipay.pay;

public interface DiDiPayCallBack {
    void onCancel();
    void onFailed();
    void onSuccess();
}
