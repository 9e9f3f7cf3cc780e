package com.didi.payment.thirdpay.api;

import com.didi.payment.thirdpay.channel.ali.AliPayResult;

/**
 * Callback for Alipay sign/verify results; failures built locally carry errCode -9999999.
 */
public interface AliResultListener {

    void onAliPayResult(AliPayResult result);
}
