/*
 * Receives each WxPayResult built by the WX entry activities or WXPayHolder's callback.
 */
package com.didi.payment.thirdpay.api;

import com.didi.payment.thirdpay.channel.wx.WxPayResult;

public interface WXResultListener {

    /**
     * 回调通知
     */
    void onWXPayResult(WxPayResult result);

}
