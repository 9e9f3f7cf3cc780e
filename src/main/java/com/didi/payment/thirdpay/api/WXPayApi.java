/*
 * Contract for the WX channel: app registration and install check, capability queries,
 * mini-program launch, signing, payment by token or by server-supplied data, and a
 * WXResultListener for results.
 */
package com.didi.payment.thirdpay.api;

import java.util.HashMap;

public interface WXPayApi {

    /**
     * 注册app
     */
    void registerApp(String appId);

    /**
     * 取消注册app
     */
    void unregisterApp();

    /**
     * 微信是否已经安装
     */
    boolean isInstalled();

    boolean isSupportPay();

    boolean isSupportPayApi();

    boolean isSupportMiniProgram();

    boolean isSupportAuth();

    /**
     * 打开微信小程序
     */
    void openMiniProgram(String path);

    /**
     * 签约
     */
    void sign(String url, String scene);

    void requestPayment(String token, int scene, String couponInfo);

    /**
     * 通过服务器传数据调起微信直接支付
     */
    void pay(HashMap<String, Object> request);

    /**
     * 设置微信结果监控
     */
    void setResultListener(WXResultListener resultListener);

}
