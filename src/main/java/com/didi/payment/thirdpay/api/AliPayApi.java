package com.didi.payment.thirdpay.api;

public interface AliPayApi {
    boolean isInstalled();
    void sign(android.content.Context context, java.lang.String signUrl);
    void verify(android.content.Context context, java.lang.String verifyUrl);
    void setResultListener(AliResultListener resultListener);
}
