/*
 * Turns the loosely typed JSON that the app passes in into typed page-parameter objects, and
 * offers helpers that flatten JSON into string maps or query strings. getPageParams reads the
 * "scene" number and builds the matching parameter object. It fills in the shared token and
 * extInfo through resolveBaseParams, then adds scene-specific fields. getExtInfo and getQueryParam
 * both walk a JSONObject's keys and stringify each value. convertBusinessDataParam wraps one
 * callback interface in another.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;

import com.didi.didipay.pay.IBizParam;
import com.didi.didipay.pay.IBusinessDataParam;
import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPsdComponentParams;
import com.didi.didipay.pay.model.pay.DDPSDKQuickPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.PageType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理二端参数转换的util
 */
public class DidipayTransUtil {

    /**
     * 根据app传过来的所有参数，生成PageParams对象 {@link DDPSDKPageParams }
     *
     * @param resultObj App传递过来的参数
     * @return 根据传过来的参数以及场景生成的PageParams
     */
    public static DDPSDKPageParams getPageParams(JSONObject resultObj) {
        try {
            // optInt returns 0 when "scene" is missing or not numeric, so such input lands in case
            // 0 and builds a bind-card page, not the UNKNOW default.
            int scene = resultObj.optInt("scene");
            DDPSDKPageParams params;
            // Each scene number picks a page type or a subclass, and every branch runs
            // resolveBaseParams first so token and extInfo are always handled the same way.
            switch (scene) {
                case 4:
                    DDPSDKCommonPageParams params_subscribe = new DDPSDKCommonPageParams(PageType.MANAGECARD);
                    params = resolveBaseParams(params_subscribe, resultObj);
                    break;
                case 6:
                    DDPSDKCommonPageParams params_checkstand = new DDPSDKCommonPageParams(PageType.PAYORDERSETTING);
                    params = resolveBaseParams(params_checkstand, resultObj);
                    break;
                case 3:
                    DDPSDKVerifyPwdPageParams verifyPwdPageParams = new DDPSDKVerifyPwdPageParams();
                    params = resolveBaseParams(verifyPwdPageParams, resultObj);
                    ((DDPSDKVerifyPwdPageParams) params).usageScene = resultObj.optInt("usage_scene");
                    break;
                case 0:
                    DDPSDKCommonPageParams params_bindcard = new DDPSDKCommonPageParams(PageType.BINDCARD);
                    params = resolveBaseParams(params_bindcard, resultObj);
                    break;
                case 1:
                    DDPSDKSignCardPageParams signCardPageParams = new DDPSDKSignCardPageParams();
                    // The sign-card fields are layered on after the base fields, so the object
                    // carries both token/extInfo and the merchant/signature values.
                    params = resolveSignParams((DDPSDKSignCardPageParams) resolveBaseParams(signCardPageParams, resultObj), resultObj);
                    break;
                case 2:
                    DDPSDKCommonPageParams params_verify_h5 = new DDPSDKCommonPageParams(PageType.VERIFYPWDH5);
                    params = resolveBaseParams(params_verify_h5, resultObj);
                    break;
                case 10:
                    DDPSDKQuickPayParams quickPayParams = new DDPSDKQuickPayParams();
                    // Quick pay reads the same merchant and signature keys as sign-card, into its
                    // own parameter type.
                    params = resolveQucikPayParams((DDPSDKQuickPayParams) resolveBaseParams(quickPayParams, resultObj), resultObj);
                    break;
                case 9:
                    DDPSDKPsdComponentParams psdComponentParams = new DDPSDKPsdComponentParams();
                    params = resolveBaseParams(psdComponentParams, resultObj);
                    ((DDPSDKPsdComponentParams) params).pwdScene = resultObj.optInt("pwdScene");
                    break;
                case 7:
                    DDPSDKCommonPageParams params_balance = new DDPSDKCommonPageParams(PageType.WALLETBALANCE);
                    params = resolveBaseParams(params_balance, resultObj);
                    break;
                default:
                    // Any scene number without its own case, such as 5 or 8, falls back to an
                    // UNKNOW page that still carries token and extInfo.
                    DDPSDKCommonPageParams params_unknow = new DDPSDKCommonPageParams(PageType.UNKNOW);
                    params = resolveBaseParams(params_unknow, resultObj);
                    break;
            }
            // extInfo is still null here when the input had no extInfo, or one that failed to
            // parse or was an empty object.
            if (params.extInfo == null) {
                params.extInfo = new HashMap<>();
            }
            // This runs after extInfo was copied, so it overwrites any "scene" entry the caller
            // put there; for scene 10 the map ends up holding "scene" -> "10".
            params.extInfo.put("scene", "" + scene);
            return params;
        } catch (Exception e) {
            // Any runtime failure ends here, including a null resultObj that throws on optInt, and
            // the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the sign-card keys onto params one by one; a key that is missing or empty leaves that
     * field's existing value untouched.
     */
    private static DDPSDKSignCardPageParams resolveSignParams(DDPSDKSignCardPageParams params, JSONObject resultObj) {
        if (params == null || resultObj == null) {
            return null;
        }

        // getKeyParam is called twice per key, once to test and once to read; both calls give the
        // same result for an unchanged object.
        if (getKeyParam(resultObj, "merchant_id") != null) {
            params.merchantId = getKeyParam(resultObj, "merchant_id");
        }

        if (getKeyParam(resultObj, "merchant_agreement_id") != null) {
            params.merchantAgreementId = getKeyParam(resultObj, "merchant_agreement_id");
        }

        if (getKeyParam(resultObj, "agreement_type") != null) {
            params.agreementType = getKeyParam(resultObj, "agreement_type");
        }

        if (getKeyParam(resultObj, "agreement_display_account") != null) {
            params.agreementDisplayAccount = getKeyParam(resultObj, "agreement_display_account");
        }

        if (getKeyParam(resultObj, "notify_url") != null) {
            params.notifyUrl = getKeyParam(resultObj, "notify_url");
        }

        if (getKeyParam(resultObj, "subject") != null) {
            params.subject = getKeyParam(resultObj, "subject");
        }

        if (getKeyParam(resultObj, "noncestr") != null) {
            params.noncestr = getKeyParam(resultObj, "noncestr");
        }

        if (getKeyParam(resultObj, "timestamp") != null) {
            // The JSON key is "timestamp" but the field is timeStamp.
            params.timeStamp = getKeyParam(resultObj, "timestamp");
        }

        if (getKeyParam(resultObj, "device_no") != null) {
            params.deviceNo = getKeyParam(resultObj, "device_no");
        }

        if (getKeyParam(resultObj, "sign") != null) {
            params.sign = getKeyParam(resultObj, "sign");
        }

        if (getKeyParam(resultObj, "sign_type") != null) {
            params.signType = getKeyParam(resultObj, "sign_type");
        }
        return params;
    }

    /**
     * Same key set and same skip-if-empty rule as resolveSignParams, applied to quick-pay
     * parameters.
     */
    private static DDPSDKQuickPayParams resolveQucikPayParams(DDPSDKQuickPayParams params, JSONObject resultObj) {
        if (params == null || resultObj == null) {
            return null;
        }

        if (getKeyParam(resultObj, "merchant_id") != null) {
            params.merchantId = getKeyParam(resultObj, "merchant_id");
        }

        if (getKeyParam(resultObj, "merchant_agreement_id") != null) {
            params.merchantAgreementId = getKeyParam(resultObj, "merchant_agreement_id");
        }

        if (getKeyParam(resultObj, "agreement_type") != null) {
            params.agreementType = getKeyParam(resultObj, "agreement_type");
        }

        if (getKeyParam(resultObj, "agreement_display_account") != null) {
            params.agreementDisplayAccount = getKeyParam(resultObj, "agreement_display_account");
        }

        if (getKeyParam(resultObj, "notify_url") != null) {
            params.notifyUrl = getKeyParam(resultObj, "notify_url");
        }

        if (getKeyParam(resultObj, "subject") != null) {
            params.subject = getKeyParam(resultObj, "subject");
        }

        if (getKeyParam(resultObj, "noncestr") != null) {
            params.noncestr = getKeyParam(resultObj, "noncestr");
        }

        if (getKeyParam(resultObj, "timestamp") != null) {
            params.timeStamp = getKeyParam(resultObj, "timestamp");
        }

        if (getKeyParam(resultObj, "device_no") != null) {
            params.deviceNo = getKeyParam(resultObj, "device_no");
        }

        if (getKeyParam(resultObj, "sign") != null) {
            params.sign = getKeyParam(resultObj, "sign");
        }

        if (getKeyParam(resultObj, "sign_type") != null) {
            params.signType = getKeyParam(resultObj, "sign_type");
        }
        return params;
    }

    private static String getKeyParam(JSONObject resultObj, String key) {
        // optString gives "" for an absent key, so absent and empty values both map to null here.
        return !TextUtils.isEmpty(resultObj.optString(key))
                ? resultObj.optString(key) : null;
    }

    /**
     * 用传递过来的参数填充PageParams的token和extInfo
     *
     * @param params    相应的PageParams对象
     * @param resultObj 传递过来的参数
     * @return 填充后的params，params或resultObj为null时返回null
     */
    private static DDPSDKPageParams resolveBaseParams(DDPSDKPageParams params, JSONObject resultObj) {
        if (params == null || resultObj == null) {
            return null;
        }
        // token is set only when non-empty, so an empty or absent token keeps whatever the object
        // already had.
        if (!TextUtils.isEmpty(resultObj.optString("token"))) {
            params.token = resultObj.optString("token");
        }

        // optString also returns the JSON text of a nested object, so extInfo may arrive either as
        // a string holding JSON or as a real object; both parse the same way below.
        if (!TextUtils.isEmpty(resultObj.optString("extInfo"))) {
            String extInfo = resultObj.optString("extInfo");
            Map<String, String> map = getExtInfo(extInfo);
            // A null map (unparseable text or an empty object) leaves the current extInfo in place
            // instead of clearing it.
            if (map != null) {
                params.extInfo = map;
            }
        }
        return params;
    }

    /**
     * 取得传递过来的字符串内容
     *
     * @param extInfo app端传递过来的封装extInfo之后的json字符串
     * @return 如果解析成功，返回处理之后的map，如果失败返回null
     */
    public static Map<String, String> getExtInfo(String extInfo) {
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject extObj = null;
            try {
                extObj = new JSONObject(extInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return getExtInfo(extObj);
        }
        return null;
    }

    /**
     * 取得传递过来的字符串内容
     *
     * @param extObj app端传递过来的封装extInfo之后的json
     * @return 如果解析成功，返回处理之后的map，如果失败返回null
     */
    public static Map<String, String> getExtInfo(JSONObject extObj) {
        // The map is created only when the first key is seen, so an empty object "{}" yields null
        // rather than an empty map.
        Map<String, String> params = null;
        try {
            if (extObj != null) {
                Iterator it = extObj.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // getString turns non-string values into text, for example the number 5
                    // becomes "5".
                    String value = extObj.getString(key);
                    if (params == null) {
                        params = new HashMap<>();
                    }
                    params.put(key, value);
                }
            }

        } catch (JSONException e) {
            // A failure part way through returns the entries gathered so far.
            e.printStackTrace();
        }
        return params;
    }

    //把json的键值拼成key=value&key=value形式的query字符串
    public static String getQueryParam(JSONObject extObj) {
        // query stays null until the first pair, which lets the loop tell the first pair from
        // later ones.
        StringBuilder query = null;
        try {
            if (extObj != null) {
                Iterator it = extObj.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value = extObj.getString(key);

                    // TextUtils.isEmpty treats the null builder as empty, so the first pair is
                    // written without a leading "&"; after that the builder is never empty.
                    if (TextUtils.isEmpty(query)) {
                        query = new StringBuilder();
                        // Keys and values go in without URL encoding, so {"a":"1","b":"2"} gives
                        // "a=1&b=2" in the order the iterator returns the keys.
                        query.append(key + "=" + value);
                    } else {
                        query.append("&" + key + "=" + value);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null object, or one with no keys, gives null rather than "".
        return query == null ? null : query.toString();
    }

    /**
     * Adapts IBusinessDataParam to IBizParam and returns null for a null input.
     */
    public static IBizParam convertBusinessDataParam(final IBusinessDataParam param) {
        if (param == null) {
            return null;
        }

        return new IBizParam() {
            @Override
            public String cityId() {
                // Each call reads from the wrapped param when it is made, so later changes to that
                // param show through.
                return param.cityId();
            }

            @Override
            public String lng() {
                return param.lng();
            }

            @Override
            public String lat() {
                return param.lat();
            }

            @Override
            public Map<String, String> extraParams() {
                // The adapter has no source for extra params or phone, so it always returns null
                // and "" for them.
                return null;
            }

            @Override
            public String phone() {
                return "";
            }
        };
    }
}
