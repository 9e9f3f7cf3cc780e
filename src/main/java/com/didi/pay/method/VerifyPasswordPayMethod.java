/*
 * Verifies the user's payment password through DidipayPageSDK's native page and reports 0 for
 * success, 2 for cancel and 1 for any other SDK code. On success it passes back a token from the
 * SDK's result map when one is present. The callback is called straight from the SDK's completion,
 * without posting to the main thread.
 */
package com.didi.pay.method;

import android.content.Context;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.payment.base.utils.MapWrapper;
import com.didi.payment.base.utils.PaymentUtils;

import java.util.HashMap;
import java.util.Map;

public class VerifyPasswordPayMethod extends PayMethod2 {

    public VerifyPasswordPayMethod(int type, Context context) {
        super(type, context);
    }

    @Override
    protected void verify(Map<String, Object> params, final PayResultCallback resultCallback) {
        DDPSDKVerifyPwdPageParams sdkParams = new DDPSDKVerifyPwdPageParams();
        MapWrapper paramsMap = new MapWrapper(params);
        // A token key in params wins even when its value is empty; only when the key is absent is
        // the token taken from PaymentUtils.
        if (paramsMap.has("token")) {
            sdkParams.token = paramsMap.getString("token", "");
        } else {
            sdkParams.token = PaymentUtils.getParam(context, "token");
        }
        DidipayPageSDK.verifyPwdNativeWithParams(context, sdkParams, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode ddpsdkCode, String errMsg, Map map) {

                if (ddpsdkCode == DDPSDKCode.DDPSDKCodeSuccess) {
                    Map<String, Object> data = null;
                    // data stays null when the SDK map has no token key, so the caller then gets 0
                    // with null data.
                    MapWrapper paramsMap = new MapWrapper(map);
                    if (paramsMap.has("token")) {
                        data = new HashMap<String, Object>();
                        data.put("token", paramsMap.getString("token", ""));
                    }
                    notifyResult(0, data, resultCallback);
                } else if (ddpsdkCode == DDPSDKCode.DDPSDKCodeCancel) {
                    notifyResult(2, null, resultCallback);
                } else {
                    notifyResult(1, null, resultCallback);
                }
            }
        });
    }

    /**
     * A null callback is ignored; the second argument to onResult is always null.
     */
    private void notifyResult(final int code,
                              final Map<String, Object> data,
                              final PayResultCallback resultCallback) {

        if (resultCallback != null) {
            resultCallback.onResult(code, null, data);
        }
    }
}
