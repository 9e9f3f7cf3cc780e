package com.didi.payment.thirdpay.channel.qq;

import com.didi.payment.thirdpay.api.QQResultListener;
import com.didi.payment.thirdpay.util.SingletonFactory;

/**
 * Process-wide state shared between QQPayChannel and QQPayEntryActivity, which the system creates
 * without access to the channel instance.
 */
public class QQPayHolder {

    private QQResultListener resultListener;
    private String appId;

    private QQPayHolder() {
    }

    public static QQPayHolder getInstance() {
        return SingletonFactory.getInstance(QQPayHolder.class);
    }

    public void setResultListener(QQResultListener listener) {
        resultListener = listener;
    }

    public QQResultListener getResultListener() {
        return resultListener;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
