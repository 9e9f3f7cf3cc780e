/*
 * Contract for the QQ channel: register an app id before checking installation, open a prepared
 * signing URL, and receive outcomes through a QQResultListener.
 */
package com.didi.payment.thirdpay.api;

import android.content.Context;

public interface QQPayApi {

    /**
     * 注册app
     */
    void registerApp(String appId);

    /**
     * 取消注册app
     */
    void unregisterApp();

    /**
     * qq是否已经安装
     */
    boolean isInstalled();

    /**
     * 签约
     *
     * @param signUrl 拼接好的签约地址
     */
    void sign(Context context, String signUrl);

    /**
     * 设置qq结果监控
     */
    void setResultListener(QQResultListener resultListener);

}
