/*
 * Builds a Didipay SDK payment request from the order's ddpayModel, attaches the utm tracking info
 * given at construction, and hands the request to the DidipayTask singleton. The task's three
 * outcomes are mapped onto the inherited PayCallBack. Success calls onSuccess directly and then
 * posts PAY_SUCCESS. Failure and cancel each post onFailed with a code and then post PAY_FAIL or
 * PAY_CANCEL. mCallBack is read only when a result arrives, so a callback set after pay but before
 * the result still receives it.
 */
package com.didi.universal.pay.sdk.method.didipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.payment.base.utils.LogUtil;
import com.didi.payment.base.utils.PaymentUtils;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.DidipayModel;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

/**
 * didipay payment method
 * @param <T> prepayInfo type
 */
public class DidipayMethod<T extends PrepayInfo> extends PayMethod {


    /**
     * utm tracking info
     */
    private DidipayUtmInfo mUtmInfo;

    /**
     * Construction method
     * @param context context
     * @param utmInfo utm tracking info
     */
    public DidipayMethod(Context context, DidipayUtmInfo utmInfo) {
        super(context);

        // utm info
        mUtmInfo = utmInfo;
        // A null utmInfo only logs a warning; construction goes on, and the null is later passed
        // to setUtmInfo unchanged.
        if (mUtmInfo == null) {
            LogUtil.warn("PayMethod", "DidipayMethod", "DidipayMethod created, utmInfo not assigned.");
        }
        else {
            LogUtil.info("PayMethod", "DidipayMethod", "DidipayMethod created, utmInfo: " + mUtmInfo);
        }
    }

    /**
     * pay
     * @param prepayInfo order info
     */
    @Override
    public void pay(PrepayInfo prepayInfo) {

        // Without a ddpayModel, pay returns before any request is made and no callback fires.
        DidipayModel didiModel = prepayInfo.ddpayModel;
        if (null == didiModel) {
            return;
        }

        // pay param build
        DDPSDKPayParams params = new DDPSDKPayParams();
        // String concatenation turns each field into text, so a merchant_id of 12 becomes "12" and
        // a null field becomes "null".
        params.merchant_id 	= "" + didiModel.merchant_id;
        params.noncestr 	= "" + didiModel.nonceStr;
        params.out_trade_no = "" + didiModel.out_trade_no;
        params.prepay_id 	= "" + didiModel.prepayid;
        params.sign 		= "" + didiModel.sign;
        params.timestamp 	= "" + didiModel.timeStamp;
        // Any exception while reading the stored device id falls back to an empty device_no, so
        // the payment still goes ahead.
        try {
            params.device_no = PaymentUtils.getString(mContext, "suuid");
        }
        catch (Exception e) {
            params.device_no = "";
            e.printStackTrace();
        }
        // sign_type is copied without concatenation, so a null value stays null.
        params.sign_type 	= didiModel.sign_type;

        // utm info
        params.setUtmInfo(mUtmInfo);

        // request
        DidipayTask.getInstance().pay(mContext, params, new DidipayTask.CallBack() {

            // onSuccess is called on whatever thread DidipayTask reports from, while the matching
            // onResult is posted to the main thread.
            @Override
            public void onSuccess() {
                LogUtil.info("PayMethod", "DidipayMethod", "onSuccess");

                if (null != mCallBack) {
                    mCallBack.onSuccess();
                }
                notifyResult(ThirdPayResult.PAY_SUCCESS);
            }

            @Override
            public void onFailed() {
                LogUtil.warn("PayMethod", "DidipayMethod", "onFailed");
                // Failure uses code 0 and cancel uses code 1, both with an empty message;
                // PayCallBack.onCancel is never called from here.
                dispatchError(0, "");
                notifyResult(ThirdPayResult.PAY_FAIL);
            }

            @Override
            public void onCancel() {
                LogUtil.warn("PayMethod", "DidipayMethod", "onCancel");
                dispatchError(1, "");
                notifyResult(ThirdPayResult.PAY_CANCEL);
            }
        });

    }

    /**
     * error info callback on the main thread
     * @param code code
     * @param msg msg
     */
    private void dispatchError(final int code, final String msg) {
        // Posting to the main looper runs onFailed on the UI thread whatever thread the SDK
        // reported from; mCallBack is checked at run time, not at post time.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != mCallBack) {
                    mCallBack.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * getChannelId
     * @return channel id
     */
    @Override
    public int getChannelId() {
        // Matches the case 166 that PayMethodFactory uses to create this class.
        return 166;
    }

    /**
     * isAvailable
     * @param info t
     * @param <T> t type
     * @return is available
     */
    @Override
    public <T> boolean isAvailable(T info) {
        return true;
    }

    /**
     * isSupported
     * @param info prepayInfo
     * @param <T> info type
     * @return is supported
     */
    @Override
    public <T> boolean isSupported(T info) {
        return true;
    }

}
