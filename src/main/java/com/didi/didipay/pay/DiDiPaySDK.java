package com.didi.didipay.pay;

import android.content.Context;

import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.service.IDidiPayService;
import com.didi.didipay.pay.util.DidiPaySPIUtil;

import java.util.Map;
import java.util.ServiceConfigurationError;

/**
 * Facade of the cashier for callers outside the SDK (the Hummer bridge): every call goes to the
 * IDidiPayService registered in the service registry.
 */
public class DiDiPaySDK {

    private static IDidiPayService service() {
        try {
            return DidiPaySPIUtil.load(IDidiPayService.class);
        } catch (ServiceConfigurationError e) {
            return null;
        }
    }

    public static void startPay(Context context, DDPSDKPayParams params, DiDiPayCallBack callBack) {
        IDidiPayService service = service();
        if (service == null) {
            if (callBack != null) {
                callBack.onFailed();
            }
            return;
        }
        service.startPay(context, params, callBack);
    }

    public static void openCommonPage(Context context, DDPSDKPageParams params, DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = service();
        if (service == null) {
            noService(callBack);
            return;
        }
        service.openCommonPage(context, params, callBack);
    }

    public static void openBindCardPage(Context context, DDPSDKBindCardParams params, DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = service();
        if (service == null) {
            noService(callBack);
            return;
        }
        service.openBindCardPage(context, params, callBack);
    }

    public static void openSignPage(Context context, DDPSDKSignCardPageParams params, DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = service();
        if (service == null) {
            noService(callBack);
            return;
        }
        service.openSignPage(context, params, callBack);
    }

    public static void openPageByUrl(Context context, String url, String title, Map<String, String> headers, DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = service();
        if (service == null) {
            noService(callBack);
            return;
        }
        service.openPageByUrl(context, url, title, headers, callBack);
    }

    public static void verifyPassword(Context context, DDPSDKVerifyPwdPageParams params, DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = service();
        if (service == null) {
            noService(callBack);
            return;
        }
        service.verifyPassword(context, params, callBack);
    }

    private static void noService(DiDiPayCompleteCallBack callBack) {
        if (callBack != null) {
            callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, "didipay service not registered", null);
        }
    }
}
