/*
 * Pays through QQ Wallet: doPay stores the callback, checks that mobile QQ is installed and
 * supports pay, fills a PayApi from the request and hands it to OpenApiFactory. The outcome comes
 * back asynchronously to qqPayListener through the QQPayApi registrar, which maps QQ's errCode to
 * 0, 1 or 2, reports it to PayTracker and RavenSdk, and answers through the stored callback.
 * Because the callback lives in a field, a second doPay on the same instance replaces the one
 * waiting for a result.
 */
package com.didi.pay.method;

import android.content.Context;

import com.didi.pay.model.QQPayInfo;
import com.didi.pay.util.MainThreadUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.log.PayLogger;
import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.api.QQPayApi;
import com.didi.payment.thirdpay.api.QQResultListener;
import com.didi.payment.thirdpay.channel.qq.QQPayResult;
import com.didi.raven.RavenSdk;
import com.didi.sdk.util.StringHelper;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.HashMap;
import java.util.Map;

public class QqPayMethod extends PayMethod2 {

    /**
     * Static, so serial numbers keep rising across all instances: the first request gets "1" and
     * the next gets "2".
     */
    private static int requestSerial = 1;
    private final String scheme = "qwalletpay";
    private QQPayApi qqAppRegistrar;
    /**
     * Set by doPay and read by notifyResult, because the field-level listener has no other way to
     * reach the caller.
     */
    private PayResultCallback resultCallback;
    private QQResultListener qqPayListener = new QQResultListener() {

        @Override
        public void onQQPayResult(QQPayResult qqPayResult) {
            PayLogger.info("HummerPay", "PayMethod", "QQPayResult, errCode: " + qqPayResult.errCode + ", errStr:" + qqPayResult.errStr);
            PayTracker.getInstance().newEvent("hummer_pay").module("PayMethod").action("onPayResult")
                    .param("channel", "QQPay")
                    .param("code", qqPayResult.errCode)
                    .param("msg", qqPayResult.errStr)
                    .report();
            // errCode 0 maps to 0 and -1 maps to 2; anything else maps to 1, so -2 gives 1.
            if (qqPayResult.errCode == 0) {
                notifyResult(0, qqPayResult.errStr);
            } else if (qqPayResult.errCode == -1) {
                notifyResult(2, qqPayResult.errStr);
            } else {
                notifyResult(1, qqPayResult.errStr);
            }

            // Sent to RavenSdk after the result is posted, with the same three fields given to
            // PayTracker.
            HashMap<String, Object> map = new HashMap<>();
            map.put("channel", "QQPay");
            map.put("code", qqPayResult.errCode);
            map.put("msg", qqPayResult.errStr);
            RavenSdk.getInstance().trackEvent("1190", "onPayResult_QQ", map);
        }
    };

    public QqPayMethod(int payType, Context context) {
        super(payType, context);
        qqAppRegistrar = PayChannelFactory.createQQPayApi(context);
    }

    @Override
    protected void doPay(Map<String, Object> data, final PayResultCallback callback) {
        resultCallback = callback;
        if (data != null) {
            QQPayInfo info = new QQPayInfo();
            info.appId = (String) data.get("appId");
            info.bargainorId = (String) data.get("bargainorId");
            info.tokenId = (String) data.get("tokenId");
            info.nonce = (String) data.get("nonce");
            info.sig = (String) data.get("sig");

            if (isQqPayAvailable(info.appId)) {
                // Set before execApi launches QQ, because the result comes back through this
                // registrar's listener.
                qqAppRegistrar.setResultListener(qqPayListener);
                PayApi api = new PayApi();
                if (!StringHelper.isEmpty(info.appId)) {
                    api.appId = info.appId; //应用唯一标示ID
                }
                api.serialNumber = "" + requestSerial++; //请求序号(可用于对结果验证，也可作为唯一标识) 默认ID最后1位累加
                // The scheme is qwalletpay followed by the appId, so appId "123" gives
                // "qwalletpay123".
                api.callbackScheme = scheme + api.appId; //回调Scheme
                api.pubAcc = ""; //公众帐号
                api.pubAccHint = ""; //公众帐号扩展字段
                api.nonce = info.nonce; //业务接口支持返回数据
                api.tokenId = info.tokenId; //接口返回的token_id
                api.bargainorId = info.bargainorId; //商家支付号 参数由服务器接口返回 拿回参数后重新设置
                api.sig = info.sig; //sig签名
                api.sigType = "HMAC-SHA1"; //签名方式, 当前仅支持HMAC-SHA1
                // Seconds, not milliseconds: 1,234,567 ms becomes 1234.
                api.timeStamp = System.currentTimeMillis() / 1000; //时间戳
                if (api.checkParams()) {
                    OpenApiFactory.getInstance(context, api.appId).execApi(api);
                }
            } else {
                // Code 8 means QQ is missing or lacks pay support, while null data gives 1.
                notifyResult(8, "");
            }
        } else {
            notifyResult(1, "");
        }

    }

    private boolean isQqPayAvailable(String appId) {
        // Side effect: the appId is registered before QQ is queried, so it stays registered even
        // when the check fails.
        qqAppRegistrar.registerApp(appId);
        final IOpenApi openApi = OpenApiFactory.getInstance(context, appId);
        final boolean installed = openApi.isMobileQQInstalled();
        final boolean supported = openApi.isMobileQQSupportApi("pay");
        return installed && supported;
    }

    /**
     * Reads the stored resultCallback rather than a parameter, so it reports to whichever doPay
     * ran last.
     */
    private void notifyResult(final int code, final String msg) {
        if (null == resultCallback) {
            return;
        }

        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                resultCallback.onResult(code, msg, null);
            }
        });
    }
}
