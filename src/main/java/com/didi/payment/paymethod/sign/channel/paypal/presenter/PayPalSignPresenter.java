package com.didi.payment.paymethod.sign.channel.paypal.presenter;

import com.didi.payment.paymethod.server.global.GlobalSignRequester;
import com.didi.payment.paymethod.server.global.GlobalSignRequesterImpl;
import com.didi.payment.paymethod.server.global.request.CancelSignRequest;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.sign.channel.paypal.contract.PayPalDetailContract;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/** Removes the bound account (PayPal 183, or the page's "channel_type" extra) and tells the detail page the outcome. */
public class PayPalSignPresenter implements PayPalDetailContract.DetailPresenter {
    private final PayPalDetailContract.DetailView view;
    private final GlobalSignRequester requester;

    public PayPalSignPresenter(PayPalDetailContract.DetailView view) {
        this.view = view;
        this.requester = new GlobalSignRequesterImpl(view.getActivity());
    }

    @Override
    public void removePayPal() {
        view.showLoading();
        CancelSignRequest request = new CancelSignRequest();
        android.app.Activity activity = view.getActivity();
        request.channelType = activity != null && activity.getIntent() != null
                ? activity.getIntent().getIntExtra("channel_type", 183) : 183;
        requester.cancelSign(request, new RpcService.Callback<SignCancelResp>() {
            @Override
            public void onSuccess(SignCancelResp resp) {
                view.hideLoading();
                if (resp != null && resp.errNo == 0) {
                    view.onRemoveSuccess(resp.hintMsg);
                } else {
                    view.showError(resp != null ? resp.errMsg : "");
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError("");
            }
        });
    }
}
