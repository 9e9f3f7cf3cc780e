/*
 * Signs through a web page. startSign requests a sign URL from the server, and once the completion
 * listener from PayChannelFactory fires, the page opens from the caller's fragment with request
 * code 136. The host forwards the page's result to onActivityResult, which maps it to a caller
 * outcome. That method relies on the fragment and SignParam that startSign stored.
 */
package com.didi.payment.paymethod.sign.channel.signchannel;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.payment.base.web.NavigationParams;
import com.didi.payment.base.web.WebNavigator;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.sign.channel.SignChannel;
import com.didi.payment.paymethod.sign.channel.SignManager.ChannelCallback;
import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.completion.Completion;

public class CmbSignChannel extends BaseSignChannel implements SignChannel {

    /**
     * Kept from startSign because onActivityResult reads its cmbParam as the success code.
     */
    private SignParam signParam;
    private Fragment fragment;

    public CmbSignChannel(Context context) {
        super(context);
        channelType = 136;
    }

    @Override
    public void startSign(Fragment fragment, SignParam params, SignCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
        this.signParam = params;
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

    private void handleSignResult(final SignResult result) {
        // Navigation waits until the completion listener calls onComplete, so nothing opens if it
        // never does.
        PayChannelFactory.createCompletionListener().onCompletion(new Completion() {
            @Override
            public void onComplete() {
                NavigationParams params = new NavigationParams();
                params.fragment = fragment;
                params.url = result.signUrl;
                params.signParam = result.signParam;
                // Matches this channel's type, so the activity result can be routed back to this
                // channel.
                params.requestCode = 136;
                WebNavigator.open(params);
            }
        });
    }

    @Override
    public void onActivityResult(int resultCode) {
        // Code 2 ends through finishWithCode, which dismisses the caller's UI and queries the
        // server with cmbParam as the code. Code 1 reports -1 with a message asking whether to
        // continue signing. Any other code reports -2 with an empty message.
        if (resultCode == 2) {
            finishWithCode(signParam.cmbParam);
        } else if (resultCode == 1) {
            finishWithMessage(-1, context.getString(R.string.paymethod_dialog_whether_continue_sign));
        } else {
            finishWithMessage(-2, "");
        }
    }

    @Override
    public void onResume() {

    }
}
