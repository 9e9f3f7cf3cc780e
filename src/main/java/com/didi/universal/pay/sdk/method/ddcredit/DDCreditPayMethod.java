/*
 * Credit pay method that does no client-side payment work: pay only reports success to mCallBack
 * and never calls notifyResult. It is always available and supported and reports itself as
 * asynchronous.
 */
package com.didi.universal.pay.sdk.method.ddcredit;

import android.content.Context;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

public class DDCreditPayMethod<T extends PrepayInfo> extends PayMethod {

    public DDCreditPayMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(PrepayInfo info) {
        // info is never read, so success is reported even if info is null.
        if(mCallBack != null){
            mCallBack.onSuccess();
        }
    }

    @Override
    public <T> boolean isAvailable(T subInfo) {
        return true;
    }

    @Override
    public <T> boolean isSupported(T feeInfo) {
        return true;
    }

    @Override
    public int getChannelId() {
        return 161;
    }

    @Override
    public boolean isAsyncPay() {
        return true;
    }
}
