/*
 * Signs the user up through the Alipay client. startSign asks the sign server, through the
 * inherited SignManager, for a sign URL, and handleSignResult hands that URL to the Alipay client.
 * The outcome reaches the caller on one of two paths. The Alipay result listener can report the
 * client's own code and message. Otherwise onResume, finding paying still set, treats the return
 * to the app as completion and asks the server for the sign state.
 */
package com.didi.payment.paymethod.sign.channel.signchannel;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.sign.channel.SignChannel;
import com.didi.payment.paymethod.sign.channel.SignManager.ChannelCallback;
import com.didi.payment.thirdpay.api.AliPayApi;
import com.didi.payment.thirdpay.api.AliResultListener;
import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.channel.ali.AliPayResult;

import org.json.JSONObject;

public class AlipaySignChannel extends BaseSignChannel implements SignChannel {

    /**
     * Set just before the Alipay client is asked to sign. The result listener clears it, and
     * onResume acts only while it is still set.
     */
    private boolean paying = false;

    public AlipaySignChannel(Context context) {
        super(context);
        // This writes the static field of BaseSignChannel, so it replaces the type that querySign
        // and cancelSign use for every channel instance.
        channelType = 134;
    }

    @Override
    public void startSign(Fragment fragment, SignParam params, SignCallback callback) {
        this.callback = callback;
        String returnUrl = null;
        // the return url is only sent for bind type 13
        if (params.bindType == 13) {
            returnUrl = params.returnUrl;
        }
        // The third argument is always null. On failure the server's errno and errmsg go straight
        // to the caller through onResult, without a sign-state query.
        signManager.startSign(params.channelId, params.bindType, null, returnUrl, params.signScene, new ChannelCallback() {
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
        AliPayApi mAliPayApi = PayChannelFactory.createAliPayApi(context);
        // With no Alipay client the caller gets code -6, a localized message and, as the third
        // argument, a JSON object {"url": downLoadUrl}. If building the JSON throws, that argument
        // is null.
        if (!mAliPayApi.isInstalled()) {
            String errMsg = context.getString(R.string.paymethod_dialog_alipay_not_install);
            String data = null;
            try {
                JSONObject json = new JSONObject();
                json.put("url", result.downLoadUrl);
                data = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyResult(-6, errMsg, data);
            return;
        }
        mAliPayApi.setResultListener(new AliResultListener() {
            @Override
            public void onAliPayResult(AliPayResult aliResult) {
                paying = false;
                finishWithMessage(aliResult.errCode, aliResult.errStr);
            }
        });
        // Set before sign is called, so an onResume that fires when the user comes back already
        // sees it.
        paying = true;
        mAliPayApi.sign(context, result.newSignUrl);
    }

    @Override
    public void onActivityResult(int resultCode) {

    }

    @Override
    public void onResume() {
        // Coming back to the app while signing counts as done. complete reports code 0, dismisses
        // the caller's UI and queries the server for the real sign state.
        if (paying) {
            paying = false;
            complete();
        }
    }
}
