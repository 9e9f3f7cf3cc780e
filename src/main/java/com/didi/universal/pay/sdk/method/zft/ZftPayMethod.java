package com.didi.universal.pay.sdk.method.zft;

import android.content.Context;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

/**
 * Enterprise (ZFT) payment, channel 162: the company account is charged by the server at prepay,
 * so the pay step completes at once.
 */
public class ZftPayMethod<T extends PrepayInfo> extends PayMethod {

    public ZftPayMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(PrepayInfo prepayInfo) {
        if (mCallBack != null) {
            mCallBack.onSuccess();
        }
    }

    @Override
    public int getChannelId() {
        return 162;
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
