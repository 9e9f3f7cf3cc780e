/*
 * Implements a pay method that either reports success at once or, when resultType is -1, opens the
 * Didipay native password-verification page. That page's outcome is mapped onto the shared
 * mCallBack and notifyResult. On success, the returned token goes to onToken before PAY_SUCCESS is
 * reported. On cancel and on other failures, onFailed is posted to the main thread with codes 1
 * and 5, followed by PAY_CANCEL or PAY_FAIL. Availability and support checks always return true.
 */
package com.didi.universal.pay.sdk.method.change;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.payment.base.utils.PaymentUtils;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

import java.util.Map;

public class ChangePayMethod extends PayMethod {

    public ChangePayMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(PrepayInfo response) {
        // Only -1 triggers verification. Any other value, for example 0, reports success directly
        // and never calls notifyResult.
        if (response.resultType == -1) {
            verifyPassword();
        } else if(mCallBack != null){
            mCallBack.onSuccess();
        }
    }

    private void verifyPassword(){
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        // The page's input token is read from the value PaymentUtils stores under the "token" key
        // for this context.
        params.token = PaymentUtils.getString(mContext, "token");
        DidipayPageSDK.verifyPwdNativeWithParams(mContext, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode ddpSDKCode, String s, Map map) {
                if (ddpSDKCode == DDPSDKCode.DDPSDKCodeSuccess) {
                    // Defaults to an empty string when the result map is null or has no "token"
                    // entry.
                    String token = "";
                    if(map != null && map.containsKey("token")){
                        token = (String) map.get("token");
                    }
                    // Unlike the failure paths, onToken is called directly on whatever thread runs
                    // this completion callback.
                    if (mCallBack != null) mCallBack.onToken(token);
                    notifyResult(ThirdPayResult.PAY_SUCCESS);
                } else {
                    if (ddpSDKCode == DDPSDKCode.DDPSDKCodeCancel) {
                        postCallback(1, "");
                        notifyResult(ThirdPayResult.PAY_CANCEL);
                    } else {
                        postCallback(5, "");
                        notifyResult(ThirdPayResult.PAY_FAIL);
                    }
                }
            }
        });
    }

    /**
     * Queues onFailed on the main looper, so it runs on the UI thread whatever thread reported the
     * failure. mCallBack is checked when the runnable runs, not when it is posted.
     */
    private void postCallback(final int resultCode, final String message){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(mCallBack != null){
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
        return 180;
    }
}
