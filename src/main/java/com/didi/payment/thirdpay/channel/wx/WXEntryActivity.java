/*
 * Deprecated entry activity that handles the returned intent for WX responses, including
 * mini-program launches, and reports a WxPayResult to the listener in WXPayHolder. onCreate and
 * onNewIntent feed the intent to IWXAPI.handleIntent, which calls onReq or onResp, and both paths
 * finish the activity. The mapping in onResp matches the callback registered by
 * WXPayHolder.setResultListener.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.didi.payment.thirdpay.api.WXResultListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 竖屏锁定
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Relies on the app id stored in WXPayHolder before this activity starts.
        wxApi = WXAPIFactory.createWXAPI(this, WXPayHolder.getInstance().getAppId());
        try {
            // An exception here is printed and swallowed; no callback runs, so the activity stays
            // open.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WXResultListener resultListener = WXPayHolder.getInstance().getResultListener();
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
                        // A null extMsg becomes an empty string, which JSONObject rejects, so the
                        // catch leaves isFromPayAuth false and openId null.
                        JSONObject jsonObject = new JSONObject(extMsg == null ? "" : extMsg);
                        String source = jsonObject.getString("source");
                        isFromPayAuth = "DiDiPayAuth".equals(source);
                        // Read after source, so a missing openId still lets the source check count
                        // while sign stays null.
                        openId = jsonObject.getString("openId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A matching source overrides the SDK's errCode: for extMsg holding the
                    // expected source and openId "x", the result is errCode 0, errStr "" and sign
                    // "x".
                    if (isFromPayAuth) {
                        result.errCode = 0;
                        result.errStr = "";
                    } else {
                        result.errCode = authResp.errCode;
                        result.errStr = authResp.errStr;
                    }
                    result.sign = openId;
                } else {
                    // Pay and other responses copy the code and message, with transaction in extra
                    // and openId in sign.
                    result.errCode = baseResp.errCode;
                    result.errStr = baseResp.errStr;
                    result.extra = baseResp.transaction;
                    result.sign = baseResp.openId;
                }
            } else {
                result.errCode = -9999999;
                result.errStr = "resp == null";
            }

            resultListener.onWXPayResult(result);
        }

        // Finishes even when no listener was set, and the response is then dropped.
        finish();
    }

}
