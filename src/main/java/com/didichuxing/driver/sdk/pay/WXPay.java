package com.didichuxing.driver.sdk.pay;

import android.app.Activity;

import com.didi.payment.thirdpay.api.WXResultListener;
import com.didi.payment.thirdpay.channel.wx.WXPayHolder;
import com.didi.payment.thirdpay.channel.wx.WxPayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays an order placed by a web page through the WeChat app. The result code handed back is
 * WeChat's errCode (0 paid, -2 cancelled); NOT_INSTALLED when WeChat is missing or too old, and
 * SEND_FAILED when WeChat refused the request.
 */
public class WXPay extends PayResultBase<WXPay.WXPayRequest> {

    public static final int NOT_INSTALLED = -1001;
    public static final int SEND_FAILED = -1002;

    public static class WXPayRequest {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String nonceStr;
        public String timeStamp;
        public String packageValue;
        public String sign;
        public String extData;
    }

    private final Activity activity;

    public WXPay(Activity activity) {
        this.activity = activity;
    }

    public void pay(WXPayRequest request, final PayResultListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, request.appId);
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() <= 0) {
            if (listener != null) {
                listener.onPayResult(new PayResult2(NOT_INSTALLED));
            }
            return;
        }
        api.registerApp(request.appId);

        PayReq req = new PayReq();
        req.appId = request.appId;
        req.partnerId = request.partnerId;
        req.prepayId = request.prepayId;
        req.nonceStr = request.nonceStr;
        req.timeStamp = request.timeStamp;
        req.packageValue = request.packageValue;
        req.sign = request.sign;
        req.extData = request.extData;

        // WeChat answers through WXPayEntryActivity, which hands the result to the holder's listener.
        WXPayHolder.getInstance().setAppId(request.appId);
        WXPayHolder.getInstance().setResultListener(new WXResultListener() {
            @Override
            public void onWXPayResult(WxPayResult result) {
                if (listener != null) {
                    listener.onPayResult(new PayResult2(result == null ? SEND_FAILED : result.errCode));
                }
            }
        });
        if (!api.sendReq(req) && listener != null) {
            listener.onPayResult(new PayResult2(SEND_FAILED));
        }
    }
}
