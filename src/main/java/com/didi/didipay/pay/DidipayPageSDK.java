package com.didi.didipay.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.activity.DidipayVerifyPwdActivity;
import com.didi.didipay.pay.model.DDPayConstant;
import com.didi.didipay.pay.model.WebViewModel;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.pay.presenter.impl.VerifyPwdPresenter;
import com.didi.didipay.web.DidipayWebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the cashier's pages: the H5 pages (bind card, sign, manage card ...) open in
 * DidipayWebActivity, the password check opens DidipayVerifyPwdActivity. The result goes to the
 * CompletionCallBack of the page last opened.
 */
public class DidipayPageSDK {

    public interface CompletionCallBack {
        void onComplete(DDPSDKCode code, String msg, Map otherInfo);
    }

    /**
     * Host hook that opens a plain web page for the cashier.
     */
    public interface WebViewListener {
        void callWebView(WebViewModel model);
    }

    /**
     * Wraps the caller's callback so that a page answers it once only.
     */
    public static class CalledCallBack implements CompletionCallBack {
        private final CompletionCallBack callBack;
        private boolean called;

        CalledCallBack(CompletionCallBack callBack) {
            this.callBack = callBack;
        }

        public boolean called() {
            return called;
        }

        @Override
        public void onComplete(DDPSDKCode code, String msg, Map otherInfo) {
            if (called) {
                return;
            }
            called = true;
            if (callBack != null) {
                callBack.onComplete(code, msg, otherInfo);
            }
        }
    }

    private static CalledCallBack sCallBack;
    private static WebViewListener sWebListener;

    public static CalledCallBack getCallBack() {
        return sCallBack;
    }

    public static void clearCallBack() {
        sCallBack = null;
    }

    /**
     * Stores a callback that drops the result, for pages opened without a caller.
     */
    public static void addEmptyCallBack() {
        sCallBack = new CalledCallBack(null);
    }

    public static void setWebListener(WebViewListener listener) {
        sWebListener = listener;
    }

    public static WebViewListener getWebListener() {
        return sWebListener;
    }

    public static void openPageWithParams(Context context, DDPSDKPageParams params, CompletionCallBack callBack) {
        if (params instanceof DDPSDKVerifyPwdPageParams && params.pageType == PageType.VERIFYPWDNATIVE) {
            verifyPwdNativeWithParams(context, (DDPSDKVerifyPwdPageParams) params, callBack);
            return;
        }
        String url = urlOf(params == null ? null : params.pageType);
        if (url == null) {
            if (callBack != null) {
                callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, "unknown page type", null);
            }
            return;
        }
        openWeb(context, url + (params.toString() == null ? "" : params.toString()), params.token, params.pageType, params.extInfo, callBack);
    }

    public static void bindCardWithParams(Context context, DDPSDKBindCardParams params, CompletionCallBack callBack) {
        if (params != null) {
            params.pageType = PageType.BINDCARD;
        }
        openPageWithParams(context, params, callBack);
    }

    public static void bindCardWithParams(Activity activity, DDPSDKCommonPageParams params, CompletionCallBack callBack) {
        if (params != null) {
            params.pageType = PageType.BINDCARD;
        }
        openPageWithParams(activity, params, callBack);
    }

    public static void signCardWithParams(Context context, DDPSDKSignCardPageParams params, CompletionCallBack callBack) {
        openPageWithParams(context, params, callBack);
    }

    /**
     * Opens the native password sheet; the result comes back through VerifyPwdPresenter.
     */
    public static void verifyPwdNativeWithParams(Context context, DDPSDKVerifyPwdPageParams params, CompletionCallBack callBack) {
        if (context == null || params == null) {
            if (callBack != null) {
                callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, "params invalid", null);
            }
            return;
        }
        DidipayAPI.init(context);
        VerifyPwdPresenter.setCallBack(callBack);
        Intent intent = new Intent(context, DidipayVerifyPwdActivity.class);
        intent.putExtra(DidipayVerifyPwdActivity.EXTRA_PAGE_PARAMS, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openNativeWeb(Context context, String url, String ticket, Map<String, String> extInfo) {
        openNativeWeb(context, url, ticket, extInfo, null);
    }

    public static void openNativeWeb(Context context, String url, String ticket, Map<String, String> extInfo, CompletionCallBack callBack) {
        openWeb(context, url, ticket, PageType.UNKNOW, extInfo, callBack);
    }

    private static void openWeb(Context context, String url, String ticket, PageType pageType, Map<String, String> extInfo, CompletionCallBack callBack) {
        if (context == null || TextUtils.isEmpty(url)) {
            if (callBack != null) {
                callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, "url is empty", null);
            }
            return;
        }
        DidipayAPI.init(context);
        sCallBack = new CalledCallBack(callBack);
        DidipayWebParams webParams = new DidipayWebParams();
        webParams.url = url;
        webParams.ticket = ticket;
        webParams.pageType = pageType;
        webParams.extInfo = extInfo == null ? new HashMap<String, String>() : new HashMap<>(extInfo);
        Intent intent = new Intent(context, DidipayWebActivity.class);
        intent.putExtra("didipay_extra_key_model", webParams);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String urlOf(PageType pageType) {
        if (pageType == null) {
            return null;
        }
        switch (pageType) {
            case BINDCARD:
                return DDPayConstant.URL.BIND_CARD_URL;
            case SIGNCARD:
                return DDPayConstant.URL.SIGN_CARD_URL;
            case VERIFYPWDH5:
                return DDPayConstant.URL.VERIFY_PWD_URL;
            case MANAGECARD:
                return DDPayConstant.URL.MANAGE_CARD_URL;
            case QRCODEPAY:
                return DDPayConstant.URL.QRCODE_URL;
            case PAYORDERSETTING:
                return DDPayConstant.URL.PAY_ORDER_SETTING_URL;
            case WALLETBALANCE:
                return DDPayConstant.URL.WALLET_BALANCE;
            case FLASHPAYMENT:
                return DDPayConstant.URL.FACE_PERMISSION_URL;
            case PSDCOMPONENT:
                return DDPayConstant.URL.SCENE_PWD_URL;
            case QUICKPAY:
                return DDPayConstant.URL.QUICK_PAY_URL;
            default:
                return null;
        }
    }
}
