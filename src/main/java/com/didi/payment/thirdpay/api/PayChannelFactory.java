/*
 * Static factory that keeps the concrete channel classes behind the api interfaces. Each call
 * builds a fresh instance, so state held inside one channel, such as a QQ IOpenApi set by
 * registerApp, is not shared between objects from separate calls. The QQ listener and app id are
 * kept in QQPayHolder, so every QQ channel object reads the same values.
 */
package com.didi.payment.thirdpay.api;

import android.content.Context;

import com.didi.payment.thirdpay.channel.ali.AliPayChannel;
import com.didi.payment.thirdpay.channel.auth.DefaultAuthApi;
import com.didi.payment.thirdpay.channel.completion.DefaultCompletionListener;
import com.didi.payment.thirdpay.channel.qq.QQPayChannel;
import com.didi.payment.thirdpay.channel.wx.WxPayChannel;

public class PayChannelFactory {

    public static WXPayApi createWXPayApi(Context context) {
        return new WxPayChannel(context);
    }

    public static AliPayApi createAliPayApi(Context context) {
        return new AliPayChannel(context);
    }

    public static QQPayApi createQQPayApi(Context context) {
        return new QQPayChannel(context);
    }

    public static AuthApi createAuthApi() {
        return new DefaultAuthApi();
    }

    public static CompletionListener createCompletionListener() {
        return new DefaultCompletionListener();
    }

}
