/*
 * Binds a card through the in-house web payment page. startSign asks the server for a sign URL.
 * launchWebBind builds the page URL and parameters and starts DidipayWebActivity from the stored
 * fragment with request code 169. onActivityResult then maps the page's result code to a caller
 * outcome.
 */
package com.didi.payment.paymethod.sign.channel.signchannel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.web.DidipayWebActivity;
import com.didi.payment.base.utils.PaymentUtils;
import com.didi.payment.paymethod.util.UrlHelper;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.sign.channel.SignChannel;
import com.didi.payment.paymethod.sign.channel.SignManager.ChannelCallback;

import java.util.Map;

public class DidipaySignChannel extends BaseSignChannel implements SignChannel {

    private Fragment fragment;

    public DidipaySignChannel(Context context) {
        super(context);
        channelType = 169;
    }

    @Override
    public void startSign(Fragment fragment, final SignParam params, SignCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
        signManager.startSign(params.channelId, params.bindType, new ChannelCallback() {
            @Override
            public void onSuccess(SignResult result) {
                launchWebBind(result, params.extra);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                finishWithMessage(errno, errmsg);
            }
        });
    }

    private void launchWebBind(SignResult result, Map<String, String> extInfo) {
        String url = result.signUrl;
        // signParam is appended as it is, with no separator, and only when it is non-empty.
        // UrlHelper then merges extInfo into the URL, and extInfo is also passed on separately in
        // the page parameters.
        if (!TextUtils.isEmpty(result.signParam)) {
            url += "" + result.signParam;
        }
        url = UrlHelper.appendParams(url, extInfo);
        DidipayWebParams didipayWebParams = new DidipayWebParams();
        didipayWebParams.pageType = PageType.BINDCARD;
        didipayWebParams.url = url;
        // The ticket is the "token" value that PaymentUtils returns for this context.
        didipayWebParams.ticket = PaymentUtils.getValue(context, "token");
        didipayWebParams.extInfo = extInfo;
        Intent intent = new Intent(context, DidipayWebActivity.class);
        intent.putExtra("didipay_extra_key_model", didipayWebParams);
        fragment.startActivityForResult(intent, 169);
    }

    @Override
    public void onActivityResult(int resultCode) {
        // 131074 ends with complete, which runs the server query. 0, 131073 and 131075 report -2.
        // Any other code leaves the callback uncalled.
        if (resultCode == 131074) {
            complete();
        } else if (resultCode == 0 || resultCode == 131073 || resultCode == 131075) {
            finishWithMessage(-2, "");
        }
    }

    @Override
    public void onResume() {

    }
}
