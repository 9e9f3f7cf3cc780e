package com.didi.universal.pay.sdk.method.visa;

import android.content.Context;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

/**
 * Bank card (Visa / credit card) payment: the card on file is charged by the server when the order
 * is prepaid, so nothing runs on the phone and the pay step completes at once. Ids 150 and 192
 * share this class.
 */
public class VisaPayMethod<T extends PrepayInfo> extends PayMethod {

    private final int mChannelId;

    public VisaPayMethod(Context context, int channelId) {
        super(context);
        mChannelId = channelId;
    }

    @Override
    public void pay(PrepayInfo prepayInfo) {
        if (mCallBack != null) {
            mCallBack.onSuccess();
        }
    }

    @Override
    public int getChannelId() {
        return mChannelId;
    }

    @Override
    public <T> boolean isAvailable(T info) {
        return true;
    }

    @Override
    public <T> boolean isSupported(T info) {
        return true;
    }
}
