/*
 * Launches a WeChat mini-program payment and reports its outcome. doPay stores the callback,
 * copies the order fields into a WXPayInfo and checks the channel. It then attaches wxListener and
 * calls sign with a URL-encoded query string. The result arrives later through wxListener, which
 * maps WeChat's errCode to a status, posts it to the stored callback on the main thread and sends
 * tracking events.
 */
package com.didi.pay.method;

import android.content.Context;
import android.text.TextUtils;

import com.didi.pay.model.WXPayInfo;
import com.didi.pay.util.MainThreadUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.api.WXPayApi;
import com.didi.payment.thirdpay.api.WXResultListener;
import com.didi.payment.thirdpay.channel.wx.WxPayResult;
import com.didi.raven.RavenSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WeChat mini program pay method
 */
public class WXMiniPayMethod extends PayMethod2 {

    /**
     * Replaced by each doPay and read by notifyResult, so only the latest caller is notified;
     * while it is null, results are dropped.
     */
    private PayResultCallback callback;
    private WXPayApi wxApi;

    public WXMiniPayMethod(int payType, Context context) {
        super(payType, context);
        wxApi = PayChannelFactory.createWXPayApi(context);
    }

    @Override
    protected void doPay(Map<String, Object> params, PayResultCallback callback) {
        this.callback = callback;
        if (params != null) {
            WXPayInfo wxParams = new WXPayInfo();
            // Each value is cast to String, so a non-String entry throws ClassCastException; a
            // missing key leaves the field null, and urlEncode then writes an empty value.
            wxParams.appId = (String) params.get("appid");
            wxParams.mchId = (String) params.get("mch_id");
            wxParams.timestamp = (String) params.get("timestamp");
            wxParams.nonceStr = (String) params.get("nonce_str");
            wxParams.signType = (String) params.get("sign_type");
            wxParams.packageValue = (String) params.get("package");
            wxParams.sign = (String) params.get("sign");
            wxParams.miniProgramBusinessType = (String) params.get("miniprogram_businesstype");

            if (isChannelSupported(wxParams.appId)) {
                // Attached before sign so that the asynchronous result has a receiver.
                wxApi.setResultListener(wxListener);
                // Fields are joined in this fixed order; e.g. mchId "12" and package "a b" begin
                // the string as mch_id=12&package=a+b.
                String signParams = "mch_id=" + urlEncode(wxParams.mchId)
                        + "&package=" + urlEncode(wxParams.packageValue)
                        + "&timestamp=" + urlEncode(wxParams.timestamp)
                        + "&nonce_str=" + urlEncode(wxParams.nonceStr)
                        + "&sign_type=" + urlEncode(wxParams.signType)
                        + "&sign=" + urlEncode(wxParams.sign);
                wxApi.sign(wxParams.miniProgramBusinessType, signParams);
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

    /**
     * Returns "" for null or empty text; otherwise encodes as UTF-8 form data, e.g. "a b&c"
     * becomes "a+b%26c". If encoding throws, the raw text is returned.
     */
    private String urlEncode(String text) {
        String result;
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            result = new String(text.getBytes(), "UTF-8");
            result = URLEncoder.encode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = text;
        }
        return result;
    }

    private boolean isChannelSupported(String appId) {
        wxApi.registerApp(appId);
        // pay type 173 needs pay support, the others only need WeChat installed
        if (payType == 173) {
            return wxApi.isSupportPay();
        }
        return wxApi.isInstalled();
    }

    /**
     * Posts instead of calling inline, so the callback runs on the main thread whichever thread
     * delivered the result.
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
            // -1 gives status 1.
            if (wxPayResult.errCode == 0) {
                notifyResult(0, wxPayResult.errStr);
            } else if (wxPayResult.errCode == -2) {
                notifyResult(2, wxPayResult.errStr);
            } else if (wxPayResult.errCode == -5) {
                notifyResult(8, wxPayResult.errStr);
            } else {
                notifyResult(1, wxPayResult.errStr);
            }
            // The Raven event name differs from the one WXPayMethod uses, which keeps the two
            // flows apart in reports.
            HashMap<String, Object> map = new HashMap<>();
            map.put("code", wxPayResult.errCode);
            map.put("msg", wxPayResult.errStr);
            map.put("transaction", wxPayResult.extra);
            map.put("openId", wxPayResult.sign);
            RavenSdk.getInstance().trackEvent("1190", "onPayResult_WXZFF", map);
        }
    };

}
