/*
 * Receives each QQPayResult, from channel-side failures or from QQPayEntryActivity's response
 * handling.
 */
package com.didi.payment.thirdpay.api;

import com.didi.payment.thirdpay.channel.qq.QQPayResult;

public interface QQResultListener {

    /**
     * 回调通知
     */
    void onQQPayResult(QQPayResult result);

}
