package com.didi.didipay;

import android.content.Context;

import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.util.DidipayFaceUtil;

import java.util.Map;

/**
 * Face check of the pay SDK: session from the server, the face SDK, then the notify call.
 */
public class DidipayFaceSDK {

    public interface IFaceCallback {
        void onSuccess();

        void onFail(int errorCode, String errorMsg);
    }

    /**
     * Also gets the result map (session_id) of a passed check.
     */
    public interface IFaceCallback2 extends IFaceCallback {
        void onSuccessWithResult(Map<String, String> map);
    }

    public static void startFaceAuth(Context context, DDPSDKFaceParams params, IFaceCallback callback) {
        DidipayFaceUtil.goToFaceAuth(context, params, callback);
    }
}
