/*
 * Drives QQ wallet payment from the qqParams of a PrepayInfo. isAvailable checks that those params
 * exist, isSupported registers the app id and asks the QQ open API whether mobile QQ is installed
 * and supports pay, and pay builds a PayApi request from qqParams and executes it through the open
 * API. The outcome comes back to qqCallback, which pay installs on the QQPayApi helper before
 * launching, and it is passed on to mCallBack and notifyResult. The support check sets the shared
 * mAppId, and serialCounter is shared by every instance.
 */
package com.didi.universal.pay.sdk.method.qq;

import android.content.Context;

import com.didi.payment.thirdpay.api.QQPayApi;
import com.didi.payment.thirdpay.api.QQResultListener;
import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.channel.qq.QQPayResult;
import com.didi.sdk.util.StringHelper;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.QQPayModel;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class QQPayMethod<T extends PrepayInfo> extends PayMethod {
    /**
     * Static, so the count rises across all instances in the process; pay takes the current value
     * and then increments it, giving serial numbers 1, 2, 3 and so on.
     */
    private static int serialCounter = 1;

    private QQPayApi mQQPayHelper;

    public QQPayMethod(Context context) {
        super(context);
        mQQPayHelper = PayChannelFactory.createQQPayApi(context);
    }

    @Override
    public <T> boolean isAvailable(T t) {
        // A null argument yields false rather than throwing; an argument that is not a PrepayInfo
        // throws ClassCastException from this cast.
        PrepayInfo prepayInfo = (PrepayInfo) t;
        return prepayInfo != null && prepayInfo.qqParams != null;
    }

    @Override
    public <T> boolean isSupported(T t) {
        // Unlike isAvailable, this reads qqParams without a null check, so it expects isAvailable
        // to have returned true first.
        QQPayModel payModel = ((PrepayInfo) t).qqParams;
        return isPaySupported(mContext, payModel.appId);
    }

    /**
     * Registers the app id with the helper and records it in mAppId before checking, so a later
     * pay() works against the same app id.
     */
    private boolean isPaySupported(Context context, String appId) {
        mAppId = appId;
        mQQPayHelper.registerApp(mAppId);
        IOpenApi openApi = getOpenApi(context, appId);
        boolean isInstalled = openApi.isMobileQQInstalled();
        // pay 代表支付功能已开启
        boolean isSupportApi = openApi.isMobileQQSupportApi("pay");
        // Both must hold; either one missing reports NOT_SUPPORT before returning false.
        if (isInstalled && isSupportApi) {
            return true;
        }
        notifyResult(ThirdPayResult.NOT_SUPPORT);
        return false;
    }

    /**
     * 跳转到手Q继续完成支付
     */
    @Override
    public void pay(PrepayInfo prepayInfo) {
        // The listener is set before the request runs so a result coming back from QQ reaches
        // qqCallback.
        registerCallback();
        QQPayModel model = prepayInfo.qqParams;
        String tokenId = model.tokenId;
        String bargainorId = model.bargainorId;
        String sig = model.sign;
        String nonce = model.nonce;


        PayApi api = new PayApi();

        // With an empty app id in the model, api.appId keeps the value PayApi starts with, and the
        // callback scheme below is built from that value.
        if (!StringHelper.isEmpty(model.appId)) {
            api.appId = model.appId;
        }

        api.serialNumber = "" + serialCounter++;
        // The scheme is the fixed prefix plus the app id; an app id "abc" gives "qwalletpayabc".
        api.callbackScheme = "qwalletpay" + api.appId;
        api.pubAcc = "";
        api.pubAccHint = "";
        api.nonce = nonce;
        api.tokenId = tokenId;
        api.bargainorId = bargainorId;
        api.sig = sig;
        api.sigType = "HMAC-SHA1";
        // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
        api.timeStamp = System.currentTimeMillis() / 1000;

        // When checkParams rejects the request nothing is executed and no result is notified for
        // this attempt.
        if (api.checkParams()) {
            IOpenApi openApi = getOpenApi(mContext, api.appId);
            openApi.execApi(api);
        }
    }

    private IOpenApi getOpenApi(Context context, String appId) {
        return OpenApiFactory.getInstance(context, appId);
    }

    private QQResultListener qqCallback = new QQResultListener() {
        @Override
        public void onQQPayResult(QQPayResult result) {
            // errCode 0 is success, -1 fails with code 1, and any other value fails with code 5;
            // mCallBack is optional but notifyResult runs in every branch.
            if (result.errCode == 0) {
                if (mCallBack != null) {
                    mCallBack.onSuccess();
                }
                notifyResult(ThirdPayResult.PAY_SUCCESS);
            } else if (result.errCode == -1) {
                if (mCallBack != null) {
                    mCallBack.onFailed(1, result.errStr);
                }
                notifyResult(ThirdPayResult.PAY_FAIL);
            } else {
                if (mCallBack != null) {
                    mCallBack.onFailed(5, result.errStr);
                }
                notifyResult(ThirdPayResult.PAY_FAIL);
            }
        }
    };

    private void registerCallback() {
        mQQPayHelper.setResultListener(qqCallback);
    }

    @Override
    public int getChannelId() {
        // A fixed channel id, whereas the WeChat methods return the type given to their
        // constructor.
        return 132;
    }
}
