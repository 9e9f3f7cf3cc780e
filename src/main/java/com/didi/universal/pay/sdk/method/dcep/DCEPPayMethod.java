/*
 * Pays through the DcepTask SDK. It builds DcepPayParams from the inherited mToken, the DCEPModel
 * carried in the prepay info, and a fixed "303" argument, then maps the SDK's three outcomes onto
 * mCallBack and notifyResult. Success calls onSuccess directly. Failure and cancel post onFailed
 * with codes 0 and 1 to the main thread, then report PAY_FAIL or PAY_CANCEL. The method declares
 * itself asynchronous.
 */
package com.didi.universal.pay.sdk.method.dcep;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.payment.base.utils.LogUtil;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.DCEPModel;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.garmetro.finance.dcep.DcepPayParams;
import com.garmetro.finance.dcep.DcepTask;

/**
 * 数字货币支付
 */
public class DCEPPayMethod<T extends PrepayInfo> extends PayMethod {

    public DCEPPayMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(PrepayInfo info) {
        DCEPModel model = info.DCEPModel;
        // With no DCEPModel it returns without any callback or notifyResult, so the caller
        // receives no result at all.
        if(model == null) return;
        DcepPayParams.Builder builder = new DcepPayParams.Builder(mToken,
                model.payTicket,
                model.merchantId,
                model.orderNo,
                "303")
                .setCityId(model.cityId)
                .setLat(model.lat)
                .setLng(model.lng);
        // mContext is cast to Activity, so a non-Activity context throws ClassCastException here.
        DcepTask.getInstance().pay((Activity) mContext, builder.build(), new DcepTask.CallBack() {
            @Override
            public void onSuccess() {
                LogUtil.info("PayMethod", "DCEPPayMethod", "onSuccess");
                if(mCallBack != null){
                    mCallBack.onSuccess();
                }
                notifyResult(com.didi.universal.pay.sdk.model.ThirdPayResult.PAY_SUCCESS);
            }

            @Override
            public void onFailed() {
                LogUtil.warn("PayMethod", "DCEPPayMethod", "onFailed");
                // onFailed is only queued on the main thread, so the notifyResult call below does
                // not wait for it to run.
                postCallback(0, "");
                notifyResult(com.didi.universal.pay.sdk.model.ThirdPayResult.PAY_FAIL);
            }

            @Override
            public void onCancel() {
                LogUtil.warn("PayMethod", "DCEPPayMethod", "onCancel");
                postCallback(1, "");
                notifyResult(com.didi.universal.pay.sdk.model.ThirdPayResult.PAY_CANCEL);
            }
        });
    }

    private void postCallback(final int resultCode, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onFailed(resultCode, message);
                }
            }
        });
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
        return 302;
    }

    @Override
    public boolean isAsyncPay() {
        return true;
    }
}
