/*
 * Wraps an IWXAPI handle built by registerApp and uses it to send payment, web page, business view
 * and mini program requests. Each send first runs capability checks that need the handle, an
 * installed app and a getWXAppSupportAPI value at or above a fixed minimum. If a check fails, the
 * send reports -5 to the listener; if building or sending the request throws, it reports -9999999.
 * The result listener and app id are kept in WXPayHolder.getInstance() rather than on this object.
 * unregisterApp clears the handle, after which every check returns false again.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.thirdpay.api.WXPayApi;
import com.didi.payment.thirdpay.api.WXResultListener;
import com.didi.payment.thirdpay.util.InstallHelper;
import com.didi.payment.thirdpay.util.PayLog;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Payment channel over the WeChat open SDK. Every request needs registerApp first; until then api
 * is null, every capability check returns false, and every send reports -5.
 */
public class WxPayChannel implements WXPayApi {

    /**
     * Null until registerApp gets a context and a non-empty id, and null again after
     * unregisterApp; every use is guarded by a null check, directly or through isSupportPayApi.
     */
    private IWXAPI api;
    private Context context;

    public WxPayChannel(Context context) {
        this.context = context;
    }

    @Override
    public void registerApp(String appId) {
        // A null context or an empty appId returns early and leaves api as it was, so an earlier
        // registration stays active.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);

        // The app id is stored in the holder as well as in the handle.
        WXPayHolder.getInstance().setAppId(appId);
        PayLog.log("WXPay", "WX registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        // A second call, or a call before registerApp, does nothing because api is already null.
        if (api != null) {
            PayLog.log("WXPay", "WX unregisterApp");
            api.unregisterApp();
            api = null;
        }
    }

    @Override
    public boolean isInstalled() {
        if (api == null) {
            return false;
        }
        // isSupportMiniProgram only asks whether the app is installed; when it is not, the user is
        // notified through InstallHelper as well as getting false. Each capability check below
        // repeats this pattern.
        if(!isSupportMiniProgram()){
            PayLog.log("WXPay", "WX is not installed");
            InstallHelper.notifyNotInstalled(context);
            return false;
        }
        // The supported API level is compared with a fixed minimum. isInstalled and
        // isSupportPayApi share one threshold, while isSupportPay and isSupportAuth each use their
        // own.
        int version = api.getWXAppSupportAPI();
        if (version < 570425345) {
            PayLog.log("WXPay", "WX is not support,current version:"+version);
            return false;
        }
        return true;
    }

    @Override
    public boolean isSupportPay() {
        if (api == null) {
            return false;
        }
        if(!isSupportMiniProgram()){
            PayLog.log("WXPay", "WX is not installed");
            InstallHelper.notifyNotInstalled(context);
            return false;
        }
        int version = api.getWXAppSupportAPI();
        if (version < 620824064) {
            PayLog.log("WXPay", "WX HK is not support,current version:"+version);
            return false;
        }
        return true;
    }

    @Override
    public boolean isSupportPayApi() {
        if (api == null) {
            return false;
        }
        if(!isSupportMiniProgram()){
            PayLog.log("WXPay", "WX is not installed");
            InstallHelper.notifyNotInstalled(context);
            return false;
        }
        int version = api.getWXAppSupportAPI();
        if (version < 570425345) {
            PayLog.log("WXPay", "WX is not support,current version:"+version);
            return false;
        }
        return true;
    }

    @Override
    public boolean isSupportAuth() {
        if (api == null) {
            return false;
        }
        if(!isSupportMiniProgram()){
            PayLog.log("WXPay", "WX is not installed");
            InstallHelper.notifyNotInstalled(context);
            return false;
        }
        int version = api.getWXAppSupportAPI();
        if (version < 620889344) {
            PayLog.log("WXPay", "WX is not support,current version:"+version);
            return false;
        }
        return true;
    }

    @Override
    public boolean isSupportMiniProgram() {
        // This is the only check that does not notify the user. The other checks call it, so the
        // sends that list it after isSupportPayApi run the installed test twice.
        if (api == null) {
            return false;
        }
        return api.isWXAppInstalled();
    }

    @Override
    public void pay(HashMap<String, Object> payInfoMap) {

        // A null map fails the same way as an unsupported app: it reports -5 and sends nothing.
        if (!isSupportPayApi() || payInfoMap == null) {
            PayLog.log("WXPay", "WX pay failure");
            notifyResult(-5);
            return;
        }

        try {
            PayReq payReq = new PayReq();
            // Missing keys are not rejected, because String.valueOf turns a null entry into the
            // text "null", which is then sent. Non-string values, such as a numeric timestamp, are
            // converted with toString.
            payReq.appId = String.valueOf(payInfoMap.get("appid"));
            payReq.partnerId = String.valueOf(payInfoMap.get("partnerid"));
            payReq.prepayId = String.valueOf(payInfoMap.get("prepayid"));
            payReq.nonceStr = String.valueOf(payInfoMap.get("noncestr"));
            payReq.timeStamp = String.valueOf(payInfoMap.get("timestamp"));
            payReq.packageValue = String.valueOf(payInfoMap.get("package"));
            payReq.sign = String.valueOf(payInfoMap.get("sign"));

            // A successful send reports nothing here; in this class only the failure paths reach
            // notifyResult.
            api.sendReq(payReq);
            PayLog.log("WXPay", "WX pay = " + payReq.appId);
        } catch (Exception e) {
            PayLog.log("WXPay", "WX pay failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void openMiniProgram(String url) {
        // The url is opened through the web view request, not through a mini program launch.
        if (!isSupportPayApi() || !isSupportMiniProgram() || TextUtils.isEmpty(url)) {
            PayLog.log("WXPay", "WX sign failure");
            notifyResult(-5);
            return;
        }

        try {
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = url;
            api.sendReq(req);
            PayLog.log("WXPay", "WX sign = " + url);
        } catch (Exception e) {
            PayLog.log("WXPay", "WX sign failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void sign(String businessType, String query) {
        // Both businessType and query must be non-empty. This method logs through PayLog.debug
        // instead of PayLog.log.
        if (!isSupportPayApi() || !isSupportMiniProgram() || TextUtils.isEmpty(businessType) || TextUtils.isEmpty(query)) {
            PayLog.debug("WXPay", "WX zffSign failure");
            notifyResult(-5);
            return;
        }

        try {
            WXOpenBusinessView.Req openBusinessViewReq = new WXOpenBusinessView.Req();
            openBusinessViewReq.businessType = businessType;
            openBusinessViewReq.query = query;
            api.sendReq(openBusinessViewReq);
            PayLog.debug("WXPay", "WX businessType = " + businessType + " query = " + query);
        } catch (Exception e) {
            PayLog.debug("WXPay", "WX sign failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void requestPayment(String username, int miniprogramType, String path) {
        // username and path are not checked here, so whatever is given goes into the request.
        if (!isSupportPayApi() || !isSupportMiniProgram()) {
            PayLog.log("WXPay", "WX verifyWithMiniApp failure");
            notifyResult(-5);
            return;
        }

        try {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = username;
            req.path = path;
            req.miniprogramType = miniprogramType;
            api.sendReq(req);
            PayLog.log("WXPay", "WX verifyWithMiniApp = " + username);
        } catch (Exception e) {
            PayLog.log("WXPay", "WX verifyWithMiniApp failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void setResultListener(WXResultListener wxResultListener) {
        // The listener is kept in WXPayHolder.getInstance() rather than on this instance, and
        // notifyResult reads it from there at call time.
        WXPayHolder.getInstance().setResultListener(wxResultListener);
    }

    /**
     * Builds a WxPayResult from the code, taking the first extra value, if any, as errStr and
     * ignoring the rest. With no listener set, the result is only logged.
     */
    private void notifyResult(int errCode, String... values) {
        WxPayResult payResult = new WxPayResult();
        payResult.errCode = errCode;
        if (values != null && values.length >= 1) {
            payResult.errStr = values[0];
        }
        PayLog.log("WXPay", "WX onWXPayResult errCode = " + payResult.errCode + " errStr = " + payResult.errStr);
        if(WXPayHolder.getInstance().getResultListener() != null) {
            WXPayHolder.getInstance().getResultListener().onWXPayResult(payResult);
        }
    }

}
