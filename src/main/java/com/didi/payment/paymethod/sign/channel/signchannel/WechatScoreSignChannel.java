/*
 * Signs through WeChat's score flow. sign settles the app id and asks the sign manager for a sign
 * URL. Once the URL arrives, the WeChat API is registered, checked for mini program and auth
 * support, and asked to sign with the new sign URL. signStarted marks that WeChat was reached, so
 * the next onResume reports back through finishWithCallback, and release unregisters the API.
 */
package com.didi.payment.paymethod.sign.channel.signchannel;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.sign.channel.SignChannel;
import com.didi.payment.paymethod.sign.channel.SignManager.ChannelCallback;
import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.api.WXPayApi;

/**
 * Wechat score sign channel
 *
 */
public class WechatScoreSignChannel extends BaseSignChannel implements SignChannel {

    private WXPayApi wxApi;
    private boolean signStarted = false;
    private String appId;
    private SignParam signParam;
    /**
     * A second reference to the constructor's context, read by resolveAppId.
     */
    private Context context2;

    public WechatScoreSignChannel(Context context) {
        super(context);
        this.context2 = context;
        this.channelType = 194;
    }

    @Override
    public void sign(Fragment fragment, final SignParam signParam, SignCallback callback) {
        this.callback = callback;
        this.signParam = signParam;
        appId = resolveAppId(signParam.appId);

        // the app id is only passed along for bind type 13
        signManager.requestSign(signParam.channelId, signParam.bindType,
                signParam.bindType == 13 ? appId : null, null,
                signParam.signScene, new ChannelCallback() {
                    @Override
                    public void onSuccess(SignResult result) {
                        onSignUrlReady(result);
                    }

                    @Override
                    public void onFailure(int errno, String errMsg) {
                        finishWithMessage(errno, errMsg);
                    }
                });
    }

    /**
     * An explicit id wins; otherwise the id depends on the host package. For example, an appId of
     * "" counts as empty, so a host whose package name matches the fixed one gets the mini app id
     * and any other host gets the default one.
     */
    private String resolveAppId(String inputAppId) {
        if (!TextUtils.isEmpty(inputAppId)) {
            return inputAppId;
        }

        if (context2 != null && !TextUtils.isEmpty(context2.getPackageName()) && "com.didi.mini.passenger".equals(context2.getPackageName())) {
            return "YOUR_WECHAT_MINI_APP_ID";
        } else {
            return "YOUR_WECHAT_APP_ID";
        }
    }

    private void onSignUrlReady(final SignResult result) {
        // Set as soon as the URL arrives, ahead of the support checks below.
        signStarted = true;
        wxApi = PayChannelFactory.createWXPayApi(context);
        wxApi.registerApp(appId);
        if (!wxApi.isSupportMiniProgram()) {
            // Missing mini program support ends with -7 and an install message. It is checked
            // before auth support, which ends with -8.
            finishWithMessage(-7, context.getString(R.string.paymethod_dialog_wexin_not_install));
        } else if (!wxApi.isSupportAuth()) {
            finishWithMessage(-8, context.getString(R.string.paymethod_dialog_wexin_version_low));
        } else {
            wxApi.sign("wxpayScoreEnable", result.newSignUrl);
        }
    }

    @Override
    public void release() {
        super.release();
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }

    @Override
    public void onResume() {
        if (signStarted) {
            signStarted = false;
            // Resume asks the server for the sign state of the original sign scene, whatever
            // happened inside WeChat.
            finishWithCallback(0, signParam.signScene);
        }
    }

    @Override
    public void onSignCode(int code) {
    }

}
