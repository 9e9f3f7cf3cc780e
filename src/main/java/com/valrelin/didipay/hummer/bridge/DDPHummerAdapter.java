/*
 * Exposes the pay SDK to Hummer JS as static methods. Each one binds the script's parameters with
 * Gson into the SDK's parameter class, calls DiDiPaySDK with e_2.a, and reports the result through
 * the JS callback. startPay turns the three SDK outcomes into DDPSDKCode values. The page, web and
 * password methods pass on the SDK's code, message and data as received. openPage reads a numeric
 * pageType from its map to choose which SDK page to open, and callbackJs is the single route back
 * to script.
 */
package com.valrelin.didipay.hummer.bridge;

import com.didi.didipay.pay.DiDiPayCallBack;
import com.didi.didipay.pay.DiDiPaySDK;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.e_2;
import com.google.gson.Gson;

import java.util.Map;

@Component
public class DDPHummerAdapter {

    /**
     * One shared Gson instance serves every method, for both direct string-to-bean binding and the
     * map-to-JSON-to-bean round trip.
     */
    private static final Gson GSON = new Gson();

    @JsMethod
    public static void startPay(String payParamsStr, final JSCallback jsValue) {
        // payParamsStr is expected to hold JSON; Gson throws on a malformed string before the SDK
        // is reached, so no callback fires.
        DDPSDKPayParams payParams = GSON.fromJson(payParamsStr, DDPSDKPayParams.class);
        // The anonymous callback captures jsValue, so script receives a single code argument for
        // whichever SDK outcome fires.
        DiDiPaySDK.startPay(e_2.a, payParams, new DiDiPayCallBack() {
            @Override
            public void onSuccess() {
                callbackJs(jsValue, DDPSDKCode.DDPSDKCodeSuccess);
            }

            @Override
            public void onFailed() {
                callbackJs(jsValue, DDPSDKCode.DDPSDKCodeFail);
            }

            @Override
            public void onCancel() {
                callbackJs(jsValue, DDPSDKCode.DDPSDKCodeCancel);
            }
        });
    }

    @JsMethod
    public static void openPage(Map<String, Object> params, final JSCallback jsCallbackValue) {
        // Must run before GSON.toJson below, because getPageType rewrites a numeric pageType
        // inside the map itself; for example 4.0 becomes 4 and selects the common page.
        int pageType = getPageType(params);
        if (pageType == 0) {
            // Round-tripping the map through JSON lets Gson bind the loose map into the typed
            // params class; the sign and common pages repeat this pattern.
            DDPSDKBindCardParams bindCardParams = GSON.fromJson(GSON.toJson(params), DDPSDKBindCardParams.class);
            DiDiPaySDK.openBindCardPage(e_2.a, bindCardParams, (code, message, data) -> callbackJs(jsCallbackValue, code, message, data));
        } else if (pageType == 1) {
            DDPSDKSignCardPageParams signCardParams = GSON.fromJson(GSON.toJson(params), DDPSDKSignCardPageParams.class);
            DiDiPaySDK.openSignPage(e_2.a, signCardParams, (code, message, data) -> callbackJs(jsCallbackValue, code, message, data));
        } else if (pageType == 4
                || pageType == 10
                || pageType == 6
                || pageType == 7) {
            // Types 4, 10, 6 and 7 share one params class and one SDK entry point; a pageType
            // outside 0, 1 and these four opens nothing and never invokes the callback.
            DDPSDKCommonPageParams commonParams = GSON.fromJson(GSON.toJson(params), DDPSDKCommonPageParams.class);
            DiDiPaySDK.openCommonPage(e_2.a, commonParams, (code, message, data) -> callbackJs(jsCallbackValue, code, message, data));
        }
    }

    @JsMethod
    public static void openNativeWeb(String url, String title, Map<String, String> params, final JSCallback jsCallbackValue) {
        DiDiPaySDK.openPageByUrl(e_2.a, url, title, params, (code, message, data) -> callbackJs(jsCallbackValue, code, message, data));
    }

    @JsMethod
    public static void verifyPassword(String params, final JSCallback jsCallbackValue) {
        DDPSDKVerifyPwdPageParams verifyPwdParams = GSON.fromJson(params, DDPSDKVerifyPwdPageParams.class);
        DiDiPaySDK.verifyPassword(e_2.a, verifyPwdParams, (code, message, data) -> callbackJs(jsCallbackValue, code, message, data));
    }

    /**
     * The varargs reach JS as positional arguments, so startPay sends one value and the other
     * methods send code, message and data; with a null callback the call does nothing.
     */
    private static void callbackJs(final JSCallback jsCallbackValue, Object... args) {
        if (jsCallbackValue != null) {
            jsCallbackValue.call(args);
        }
    }

    /**
     * Returns the parsed pageType, or PageType.UNKNOW's type when the map is null, lacks the key,
     * or holds text that parseInt rejects such as "abc"; the exception is printed, not rethrown.
     */
    private static int getPageType(Map<String, Object> params) {
        if (params != null) {
            if (params.containsKey("pageType")) {
                try {
                    // String.valueOf handles values that arrive as non-strings. A JSON number
                    // decoded as a double would become "1.0", which parseInt rejects, so a number
                    // is put back as an int first; the page params bound from this map then read
                    // the page type "1", not "1.0".
                    Object value = params.get("pageType");
                    if (value instanceof Number) {
                        value = ((Number) value).intValue();
                        params.put("pageType", value);
                    }
                    // A string "7" parses to 7; a Number was already narrowed above, so 6.0
                    // reaches this line as 6.
                    return Integer.parseInt(String.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return PageType.UNKNOW.getType();
    }
}
