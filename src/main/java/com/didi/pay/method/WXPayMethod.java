/*
 * Launches a WeChat app payment and reports its outcome. doPay stores the callback, copies the
 * order fields into a WXPayInfo and checks the channel. It then attaches wxListener and calls pay
 * with a map rebuilt from those fields. The result arrives later through wxListener, which maps
 * WeChat's errCode to a status, posts it to the stored callback on the main thread and sends
 * tracking events.
 */
package com.didi.pay.method;

import android.content.Context;

import com.didi.pay.model.WXPayInfo;
import com.didi.pay.util.MainThreadUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.api.WXPayApi;
import com.didi.payment.thirdpay.api.WXResultListener;
import com.didi.payment.thirdpay.channel.wx.WxPayResult;
import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat APP pay method
 */
public class WXPayMethod extends PayMethod2 {

    /**
     * Replaced by each doPay and read by notifyResult, so only the latest caller is notified;
     * while it is null, results are dropped.
     */
    private PayResultCallback callback;
    private WXPayApi wxApi;

    public WXPayMethod(int payType, Context context) {
        super(payType, context);
        wxApi = PayChannelFactory.createWXPayApi(context);
    }

    @Override
    protected void doPay(Map<String, Object> params, PayResultCallback callback) {
        this.callback = callback;
        if (params != null) {
            WXPayInfo wxParams = new WXPayInfo();
            // Each value is cast to String, so a non-String entry throws ClassCastException; a
            // missing key leaves the field null, and it is passed on as null.
            wxParams.appId = (String) params.get("appid");
            wxParams.partnerId = (String) params.get("partnerid");
            wxParams.prepayId = (String) params.get("prepayid");
            wxParams.nonceStr = (String) params.get("noncestr");
            wxParams.sign = (String) params.get("sign");
            wxParams.timestamp = (String) params.get("timestamp");
            wxParams.packageValue = (String) params.get("package");
            if (isChannelSupported(wxParams.appId)) {
                // Attached before pay so that the asynchronous result has a receiver.
                wxApi.setResultListener(wxListener);
                wxApi.pay(buildParams(wxParams));
            } else {
                PayLogUtils.info("HummerPay", "PayMethod", "WXPay failed: channel " + wxParams.appId + " not support");
                // Status 8 is also what wxListener reports for errCode -5.
                notifyResult(8, "");
            }
        } else {
            PayLogUtils.info("HummerPay", "PayMethod", "WXPay failed: invalid parameter");
            notifyResult(1, "");
        }
    }

    private boolean isChannelSupported(String appId) {
        // The app id is registered on every check, including checks that then fail.
        wxApi.registerApp(appId);
        // pay type 173 needs pay support, the others only need WeChat installed
        if (payType == 173) {
            return wxApi.isSupportPay();
        }
        return wxApi.isInstalled();
    }

    /**
     * Writes the fields back under the same keys that doPay read them from, and adds a fixed
     * businessType of "1".
     */
    private HashMap<String, Object> buildParams(WXPayInfo wxParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", wxParams.appId);
        params.put("partnerid", wxParams.partnerId);
        params.put("prepayid", wxParams.prepayId);
        params.put("noncestr", wxParams.nonceStr);
        params.put("timestamp", wxParams.timestamp);
        params.put("package", wxParams.packageValue);
        params.put("sign", wxParams.sign);
        params.put("businessType", "1");
        return params;
    }

    /**
     * Posts instead of calling inline, so the callback runs on the main thread whichever thread
     * delivered the result; a null callback makes this a no-op.
     */
    private void notifyResult(final int status, final String msg) {
        if (callback != null) {
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(status, msg, null);
                }
            });
        }
    }

    private WXResultListener wxListener = new WXResultListener() {
        @Override
        public void onWXPayResult(WxPayResult wxPayResult) {
            PayLogUtils.info("HummerPay", "PayMethod", "WXPayResult, errCode: " + wxPayResult.errCode
                    + ", errStr:" + wxPayResult.errStr);
            PayTracker.getInstance().addTag("hummer_pay").addTag("PayMethod").setMethod("onPayResult")
                    .addParam("channel", "WXPay")
                    .addParam("code", wxPayResult.errCode)
                    .addParam("msg", wxPayResult.errStr)
                    .addParam("transaction", wxPayResult.extra)
                    .addParam("openId", wxPayResult.sign).report();
            // errCode 0 maps to status 0, -2 to 2, -5 to 8 and any other code to 1; e.g. errCode
            // -3 gives status 1.
            if (wxPayResult.errCode == 0) {
                notifyResult(0, wxPayResult.errStr);
            } else if (wxPayResult.errCode == -2) {
                notifyResult(2, wxPayResult.errStr);
            } else if (wxPayResult.errCode == -5) {
                notifyResult(8, wxPayResult.errStr);
            } else {
                notifyResult(1, wxPayResult.errStr);
            }
            // Sends the raw WeChat code, message, extra and sign fields to Raven, unlike the
            // status, which is remapped.
            HashMap<String, Object> map = new HashMap<>();
            map.put("code", wxPayResult.errCode);
            map.put("msg", wxPayResult.errStr);
            map.put("transaction", wxPayResult.extra);
            map.put("openId", wxPayResult.sign);
            RavenSdk.getInstance().trackEvent("1190", "onPayResult_WX", map);
        }
    };

}
