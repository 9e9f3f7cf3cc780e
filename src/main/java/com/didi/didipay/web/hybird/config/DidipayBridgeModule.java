package com.didi.didipay.web.hybird.config;

public class DidipayBridgeModule {
    public static class JsFunction {
    public org.json.JSONObject execute(org.json.JSONObject object) { return null; }
    }

    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.BindCardCallbackFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.ForgetPwdCallbackFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.SetUserinterfaceDisabledFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.GetNativeDataFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.GetSystemInfoFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.GetLocationInfoFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.GetUserInfoFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.SetWebTitleFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.FaceRecognizeFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.OpenContainerWebViewFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.BackListenerFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.OpenThirdpartH5PageFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.VerifyPayPwdCallbackFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.CloseWebViewFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.VerifyPayPasswordFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.OpenNativeWebPageFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.SetRightButtonsFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.OcrRecognizeBankCardFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.OcrSupportFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.HasPermissionsFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.HasOcrPermissionFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.RequestOcrPermissionFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.IsSupportFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.GetAllSupportFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.InstalledCMBAppFunction p1) {}
    public static void addFunction(java.lang.String p0, com.didi.didipay.web.DidipayWebActivity.ScreenshotFunction p1) {}
}
