package com.didi.universal.pay.sdk.method.internal;

import android.content.Context;

import com.didi.universal.pay.sdk.method.model.PrepayInfo;

/**
 * Internal payment: reports success right away
 */
public class InnerPayMethod extends PayMethod {

    /**
     * InnerPayMethod
     * @param context context
     */
    public InnerPayMethod(Context context) {
        super(context);
    }

    /**
     * InnerPayMethod
     * mock pay process
     */
    @Override
    public void pay(PrepayInfo prepayInfo) {
        // No payment is made; success is reported at once and on the calling thread, with no
        // onResult call.
        if (null != mCallBack) {
            mCallBack.onSuccess();
        }
    }

    /**
     * getChannelId
     * @return channel id
     */
    @Override
    public int getChannelId() {
        // Channel 0 is also what the factory falls back to for unknown channel ids.
        return 0;
    }

    /**
     * isAvailable
     * @param info info
     * @param <T> type
     * @return is available
     */
    @Override
    public <T> boolean isAvailable(T info) {
        return true;
    }

    /**
     * isSupport
     * @param info info
     * @param <T> type
     * @return is support
     */
    @Override
    public <T> boolean isSupported(T info) {
        return true;
    }

}
