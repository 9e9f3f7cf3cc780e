package com.didi.didipay;

public class DidipayFaceSDK {
    public static class IFaceCallback {
    }

    public static class IFaceCallback2 {
    public void onSuccessWithResult(java.util.Map<java.lang.String,java.lang.String> map) {}
    public void onSuccess() {}
    public void onFail(int errorCode, java.lang.String errorMsg) {}
    }

    public static void startFaceAuth(android.content.Context p0, com.didi.didipay.pay.model.pay.DDPSDKFaceParams p1, IFaceCallback p2) {}
}
