/*
 * Signs through a WeChat mini program. sign picks the app id and asks the sign manager for a sign
 * URL. When the URL arrives, the WeChat API is registered, checked for mini program and pay API
 * support, and told to open the mini program at the new sign URL. The first resume after that
 * completes the sign through complete, and release unregisters the API.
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

public class WechatSignChannel extends BaseSignChannel implements SignChannel {

    private WXPayApi wxApi;
    private boolean signStarted = false;
    private String appId;

    public WechatSignChannel(Context context) {
        super(context);
        this.channelType = 133;
    }

    @Override
    public void sign(Fragment fragment, final SignParam signParam, SignCallback callback) {
        this.callback = callback;
        // An empty or null app id falls back to the fixed default string.
        appId = !TextUtils.isEmpty(signParam.appId) ? signParam.appId : "YOUR_WECHAT_APP_ID";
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

    private void onSignUrlReady(final SignResult result) {
        // Marks that WeChat was reached, so the next onResume completes the sign.
        signStarted = true;

        wxApi = PayChannelFactory.createWXPayApi(context);
        wxApi.registerApp(appId);
        // Each failed check ends the flow with its own code, -7 then -8, and a localized message.
        if (!wxApi.isSupportMiniProgram()) {
            finishWithMessage(-7, context.getString(R.string.paymethod_dialog_wexin_not_install));
        } else if (!wxApi.isSupportPayApi()) {
            finishWithMessage(-8, context.getString(R.string.paymethod_dialog_wexin_version_low));
        } else {
            wxApi.openMiniProgram(result.newSignUrl);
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
            complete();
        }
    }

    @Override
    public void onSignCode(int code) {
    }


}
