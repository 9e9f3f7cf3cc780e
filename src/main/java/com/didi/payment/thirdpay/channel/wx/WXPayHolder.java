/*
 * Shared store for the WX result listener and app id, which also turns WX responses into
 * WxPayResult values. setResultListener saves the listener and registers a WeChatHelper callback
 * whose onResp uses the same mapping as WXEntryActivity. Mini-program launch responses are judged
 * by the JSON in extMsg, other responses are copied field by field, and a null response gets
 * -9999999. The callback then finishes the activity it was given, while onReq does nothing. Shared
 * state depends on SingletonFactory returning the same instance on each call.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.app.Activity;

import com.didi.payment.thirdpay.api.WXResultListener;
import com.didi.payment.thirdpay.util.SingletonFactory;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayHolder {

    private WXResultListener resultListener;
    private String appId;

    private WXPayHolder() {
    }

    public static WXPayHolder getInstance() {
        return SingletonFactory.getInstance(WXPayHolder.class);
    }

    /**
     * Every call registers a new callback with com.didi.sdk.wechatbase.WeChatHelper, and that callback reads
     * this holder's current listener field when it runs.
     */
    public void setResultListener(WXResultListener listener) {
        resultListener = listener;

        com.didi.sdk.wechatbase.WeChatHelper.register(new com.didi.sdk.wechatbase.WeChatCallback() {

            @Override
            public void onResp(BaseResp baseResp, Activity activity) {
                // With a null listener no result is built, but the activity below is still
                // finished.
                if (resultListener != null) {
                    WxPayResult result = new WxPayResult();
                    if (baseResp != null) {
                        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                            // 小程序打开结果
                            WXLaunchMiniProgram.Resp authResp = (WXLaunchMiniProgram.Resp) baseResp;
                            String extMsg = authResp.extMsg;
                            String openId = null;

                            boolean isFromPayAuth = false;
                            try {
                                // A null extMsg becomes an empty string, which JSONObject rejects;
                                // the catch then leaves isFromPayAuth false and openId null.
                                JSONObject jsonObject = new JSONObject(extMsg == null ? "" : extMsg);
                                String source = jsonObject.getString("source");
                                isFromPayAuth = "DiDiPayAuth".equals(source);
                                openId = jsonObject.getString("openId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A matching source forces errCode 0 and an empty errStr whatever code
                            // the SDK sent; otherwise the SDK's code and message pass through.
                            // Either way, openId from extMsg becomes sign.
                            if (isFromPayAuth) {
                                result.errCode = 0;
                                result.errStr = "";
                            } else {
                                result.errCode = authResp.errCode;
                                result.errStr = authResp.errStr;
                            }
                            result.sign = openId;
                        } else {
                            result.errCode = baseResp.errCode;
                            result.errStr = baseResp.errStr;
                            result.extra = baseResp.transaction;
                            result.sign = baseResp.openId;
                        }
                    } else {
                        // No response: the fixed failure code and literal message are used.
                        result.errCode = -9999999;
                        result.errStr = "resp == null";
                    }

                    resultListener.onWXPayResult(result);
                }

                // Closes the activity that delivered the response, if the helper supplied one.
                if (activity != null) {
                    activity.finish();
                }
            }

            // Requests are ignored, and the activity is left open.
            @Override
            public void onReq(BaseReq baseReq, Activity activity) {
            }

        });
    }

    public WXResultListener getResultListener() {
        return resultListener;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
