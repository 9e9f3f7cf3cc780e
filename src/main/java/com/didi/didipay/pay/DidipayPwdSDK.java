package com.didi.didipay.pay;

import android.content.Context;

import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKPasswordParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.PageType;

import java.util.Map;

/**
 * The password component: opens the native password sheet for the params' token and style.
 */
public class DidipayPwdSDK {

    public interface CallBack {
        void onComplete(DDPSDKCode code, String msg, Map extra);
    }

    public static void openPwdComponent(Context context, DDPSDKPasswordParams params, final CallBack callBack) {
        if (params == null) {
            if (callBack != null) {
                callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, "params invalid", null);
            }
            return;
        }
        DDPSDKVerifyPwdPageParams pageParams = new DDPSDKVerifyPwdPageParams();
        pageParams.token = params.token;
        pageParams.pageType = PageType.VERIFYPWDNATIVE;
        pageParams.pwdPageStyle = params.pwdPageStyle;
        pageParams.agreementParams = params.agreementParams;
        pageParams.extInfo = params.extInfo;
        pageParams.setUtmInfo(params.getUtmInfo());
        DidipayPageSDK.verifyPwdNativeWithParams(context, pageParams, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String msg, Map otherInfo) {
                if (callBack != null) {
                    callBack.onComplete(code, msg, otherInfo);
                }
            }
        });
    }
}
