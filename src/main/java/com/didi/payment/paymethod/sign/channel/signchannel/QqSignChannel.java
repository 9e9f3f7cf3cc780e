/*
 * Signs through the QQ client. startSign records the app id and asks the sign server for a sign
 * URL. handleSignResult registers the app with the QQ client and passes it the URL. onResume
 * treats the return to the app while signing as completion and queries the server for the sign
 * state. cancel also unregisters the app id once the client API has been created.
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
import com.didi.payment.thirdpay.api.QQPayApi;

public class QqSignChannel extends BaseSignChannel implements SignChannel {

    /**
     * Empty when SignParam carries none, so registerApp always receives a non-null string.
     */
    private String appId;
    private QQPayApi thirdPayApi;
    /**
     * Set once the QQ client has been asked to sign. With no result listener attached here, only
     * onResume clears it.
     */
    private boolean paying = false;

    public QqSignChannel(Context context) {
        super(context);
        channelType = 144;
    }

    @Override
    public void startSign(Fragment fragment, SignParam params, SignCallback callback) {
        this.callback = callback;
        this.appId =  ((!TextUtils.isEmpty(params.appId)) ? params.appId : "");
        signManager.startSign(params.channelId, params.bindType, new ChannelCallback() {
            @Override
            public void onSuccess(SignResult result) {
                handleSignResult(result);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                finishWithMessage(errno, errmsg);
            }
        });
    }

    private void handleSignResult(SignResult result) {
        thirdPayApi = PayChannelFactory.createQQPayApi(context);
        // Registration happens before the install check, so it runs even when the client turns out
        // to be missing.
        thirdPayApi.registerApp(appId);
        if (!thirdPayApi.isInstalled()) {
            // A missing client ends with -9 and a localized message, and paying stays false.
            finishWithMessage(-9, context.getString(R.string.paymethod_dialog_qq_not_install));
            return;
        }
        paying = true;
        thirdPayApi.sign(context, result.newSignUrl);
    }

    @Override
    public void onActivityResult(int resultCode) {

    }

    @Override
    public void cancel() {
        super.cancel();
        // thirdPayApi exists only after a successful server response, so cancelling earlier only
        // cancels the server request.
        if (thirdPayApi != null) {
            thirdPayApi.unregisterApp();
        }
    }

    @Override
    public void onResume() {
        if (paying) {
            paying = false;
            complete();
        }
    }
}
