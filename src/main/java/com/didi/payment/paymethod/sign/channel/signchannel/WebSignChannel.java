/*
 * Runs a sign flow on a web page. sign asks the sign manager for web sign data. On success the
 * auth API is prepared and the page is opened through WebNavigator; on failure the error code and
 * message go straight to finishWithMessage. The page's outcome comes back through onSignCode.
 */
package com.didi.payment.paymethod.sign.channel.signchannel;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.payment.base.web.NavigationParams;
import com.didi.payment.base.web.WebNavigator;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.sign.channel.SignChannel;
import com.didi.payment.paymethod.sign.channel.SignManager.ChannelCallback;
import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.completion.Completion;

/**
 * Web sign support, invoke sdk's open api to show a web sign page.
 */
public class WebSignChannel extends BaseSignChannel implements SignChannel {

    /**
     * Kept because the page is opened later, from inside callbacks, and NavigationParams needs the
     * fragment to start it.
     */
    private Fragment fragment;

    public WebSignChannel(Context context) {
        super(context);
        this.channelType = 162;
    }

    @Override
    public void sign(Fragment fragment, final SignParam signParam, SignCallback callback) {
        this.callback = callback;
        this.fragment = fragment;
        signManager.requestWebSign(signParam.channelId, signParam.bindType, new ChannelCallback() {
            @Override
            public void onSuccess(SignResult result) {
                openSignPage(result);
            }

            @Override
            public void onFailure(int errno, String errMsg) {
                finishWithMessage(errno, errMsg);
            }
        });

    }

    /**
     * Nothing happens on resume, because the web page's result arrives through onSignCode instead.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onSignCode(int code) {
        // -1 completes the sign, 0 reports a cancel
        if (code == -1) {
            complete();
        } else if (code == 0) {

            // A cancel is reported with code -2 and an empty message; codes other than -1 and 0
            // are ignored.
            finishWithMessage(-2, "");
        }
    }

    private void openSignPage(final SignResult result) {
        // The page opens only once prepare's completion fires.
        PayChannelFactory.createAuthApi().prepare(new Completion() {
            @Override
            public void onComplete() {
                NavigationParams params = new NavigationParams();
                params.fragment = fragment;
                params.url = result.signUrl;
                params.signParam = result.signParam;
                params.cancelUrl = result.cancelUrl;
                params.backUrl = result.backUrl;
                // The same 162 as channelType serves as the request code for the page.
                params.requestCode = 162;
                WebNavigator.open(params);
            }
        });
    }
}
