/*
 * Exposes payment and account-page operations behind the IDidiPayService interface. Each call goes
 * to the payment task or the page SDK, with the caller's Context and params passed through
 * untouched. Each call also wraps the caller's callback in an adapter, so results come back from
 * the task or SDK through the adapter to the caller. Payment reports success, failure or cancel
 * one-to-one; each page operation reports one completion with an error code, a log id and an
 * extras map, sent through doCompleteCallBack. No state is kept and init does nothing, so no call
 * order is required.
 */
package com.didi.didipay.pay.service;

import android.content.Context;

import com.didi.didipay.pay.DiDiPayCallBack;
import com.didi.didipay.pay.DiDiPayCompleteCallBack;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

import java.util.Map;

/**
 * service模式的实现
 */
@AutoRegister
public class DidiPayServiceImpl implements IDidiPayService {
    /**
     * Left empty, so callers need not call it before the other methods; nothing here depends on it
     * having run.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void startPay(Context context, DDPSDKPayParams params, final DiDiPayCallBack callBack) {
        // The task has its own callback type, so this adapter maps each of its three outcomes to
        // the same-named method on the caller's callback.
        DidipayTask.getInstance().pay(context, params, new DidipayTask.CallBack() {
            @Override
            public void onSuccess() {
                // A null caller callback is allowed: the outcome is then dropped rather than
                // raising an exception.
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFailed() {
                if (callBack != null) {
                    callBack.onFailed();
                }
            }

            @Override
            public void onCancel() {
                if (callBack != null) {
                    callBack.onCancel();
                }
            }
        });
    }

    @Override
    public void openCommonPage(final Context context, final DDPSDKPageParams ddpsdkPageParams, final DiDiPayCompleteCallBack callBack) {
        // Whatever error code, logId and extras the SDK supplies are forwarded unchanged, so
        // reading the code is left to the caller.
        DidipayPageSDK.openPageWithParams(context, ddpsdkPageParams, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode error, String logId, final Map extras) {
                doCompleteCallBack(callBack, error, logId, extras);
            }
        });
    }

    @Override
    public void openBindCardPage(final Context context, final DDPSDKBindCardParams bindCardParmas, final DiDiPayCompleteCallBack callBack) {
        DidipayPageSDK.bindCardWithParams(context, bindCardParmas, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode error, String logId, Map extras) {
                doCompleteCallBack(callBack, error, logId, extras);
            }
        });
    }

    @Override
    public void openSignPage(Context context, DDPSDKSignCardPageParams signCardPageParams, DiDiPayCompleteCallBack callBack) {
        DidipayPageSDK.signCardWithParams(context, signCardPageParams, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode error, String logId, Map extras) {
                doCompleteCallBack(callBack, error, logId, extras);
            }
        });
    }

    @Override
    public void openPageByUrl(final Context context, String url, String title, Map<String, String> headers, final DiDiPayCompleteCallBack callBack) {
        // The title and headers map go to the native web page as given; this class neither copies
        // nor checks them.
        DidipayPageSDK.openNativeWeb(context, url, title, headers, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode error, String logId, Map extras) {
                doCompleteCallBack(callBack, error, logId, extras);
            }
        });
    }

    @Override
    public void verifyPassword(Context context, DDPSDKVerifyPwdPageParams verifyPwdPageParams, DiDiPayCompleteCallBack callBack) {
        DidipayPageSDK.verifyPwdNativeWithParams(context, verifyPwdPageParams, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode error, String logId, Map extras) {
                doCompleteCallBack(callBack, error, logId, extras);
            }
        });
    }

    /**
     * One null guard shared by all five page methods, so a new page operation only needs another
     * adapter that calls this.
     */
    private void doCompleteCallBack(DiDiPayCompleteCallBack callBack, DDPSDKCode error, String logId, Map extras) {
        if (callBack != null) {
            callBack.onComplete(error, logId, extras);
        }
    }
}
