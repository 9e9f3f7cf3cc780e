/*
 * Entry activity for WX payment responses. handleIntent, called from onCreate or onNewIntent,
 * calls back onReq or onResp. onResp copies the response into a WxPayResult for the listener in
 * WXPayHolder and then finishes. It has no mini-program branch, and it lets exceptions from
 * handleIntent propagate.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.didi.payment.thirdpay.api.WXResultListener;
import com.didi.payment.thirdpay.util.PayLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        PayLog.log("WXPay", "WXPay onCreate");

        // 竖屏锁定
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Depends on the app id stored in WXPayHolder before this activity starts.
        wxApi = WXAPIFactory.createWXAPI(this, WXPayHolder.getInstance().getAppId());

        //获取消息填充异步数据,回调onReq onResp
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        PayLog.log("WXPay", "WXPay onNewIntent");

        setIntent(intent);

        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        PayLog.log("WXPay", "WXPay onReq");

        // Requests are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        PayLog.log("WXPay", "WXPay onOpenResponse");

        WXResultListener resultListener = WXPayHolder.getInstance().getResultListener();

        if (resultListener != null) {
            WxPayResult result = new WxPayResult();
            if (resp != null) {
                result.errCode = resp.errCode;
                result.errStr = resp.errStr;
                // transaction goes to extra and openId to sign, unchanged.
                result.extra = resp.transaction;
                result.sign = resp.openId;
            } else {
                // A null response is reported with the failure code and the fixed message below.
                result.errCode = -9999999;
                result.errStr = "resp == null";
            }
            WXPayHolder.getInstance().getResultListener().onWXPayResult(result);
        }

        // Runs whether or not a listener was set.
        finish();
    }

}
