package com.didi.universal.pay.sdk.method.paypal;

import android.content.Context;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

/**
 * Paypal
 */
public class PaypalMethod extends PayMethod {

    /**
     * Construction Method
     * @param context context
     */
    public PaypalMethod(Context context) {
        super(context);
    }

    /**
     * whether prepay info is present
     * @param info prepayInfo
     * @param <T> prepayInfo
     * @return is available
     */
    @Override
    public <T> boolean isAvailable(T info) {
        // A non-PrepayInfo argument throws ClassCastException; only null returns false.
        PrepayInfo prepayInfo = (PrepayInfo) info;
        return prepayInfo != null;
    }

    /**
     * reports success for result types 0, 2, 3 and 4
     * This is a synchronous callback
     */
    @Override
    public void pay(PrepayInfo prepayInfo) {

        // A null prepayInfo throws here; callers should check isAvailable first.
        int type = prepayInfo.resultType;

        // Any other result type gives no callback at all, so the listener waits for nothing.
        if (type == 0
           || type == 2
           || type == 3
           || type == 4) {

            if (null != mCallBack) {
                mCallBack.onSuccess();
            }
        }
    }

    /**
     * get paypal payment channel id
     * @return ChannelId
     */
    @Override
    public int getChannelId() {
        return 152;
    }

    /**
     * is support paypal payment
     * @param payTokenStr payToken
     * @param <T> payTokenStr
     * @return is support
     */
    @Override
    public <T> boolean isSupported(T payTokenStr) {
        return true;
    }

    /**
     * PayPal payment result is asynchronous
     * @return is asyncpay
     */
    @Override
    public boolean isAsyncPay() {
        // Reported as asynchronous even though pay() calls onSuccess synchronously.
        return true;
    }


}
