/*
 * Drives the credit-pay signing screen by querying the user's signing state and submitting a
 * withhold-sign request through a SignService, then turning the server's errNo into a view update
 * or a dialog. Both requests share the one service built in the constructor. Each request shows a
 * loading indicator first, and every callback path dismisses it before doing anything else. An
 * errNo of 101 in either response shows a confirm dialog; confirming it runs
 * PaymentUtils.handleExit and then finishes the activity.
 */
package com.didi.payment.paymethod.creditpay.presenter;

import com.didi.payment.base.utils.PaymentUtils;
import com.didi.payment.base.view.DialogHelper;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.creditpay.contract.SignContract.CreditPaySignContract;
import com.didi.payment.paymethod.creditpay.contract.SignContract.CreditPaySignView;
import com.didi.payment.paymethod.server.SignService;
import com.didi.payment.paymethod.server.SignServiceImpl;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class CreditPaySignPresenter implements CreditPaySignContract {

    /**
     * Held for the presenter's lifetime and used inside async callbacks, which call getActivity()
     * and getContext() on it after the request returns.
     */
    private CreditPaySignView view;
    private SignService signApi;

    public CreditPaySignPresenter(CreditPaySignView view) {
        this.view = view;
        // The service is built once from the view's context and serves both querySignStatus and
        // sign.
        signApi = new SignServiceImpl(view.getContext());
    }

    @Override
    public void querySignStatus() {
        view.showLoading(view.getContext().getString(R.string.paymethod_toast_loading));
        signApi.querySignInfo(new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus signStatus) {
                view.dismissLoading();
                // A null body only hides the loading, so the view receives no status at all.
                if (signStatus == null) return;

                // Only 101 is diverted here; any other errNo, zero or not, goes to showSignStatus.
                if(signStatus.errNo == 101) {
                    DialogHelper.showConfirmDialog(view.getActivity(), signStatus.errMsg, new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // handleExit runs before finish, on the same activity.
                            PaymentUtils.handleExit(view.getActivity());
                            view.getActivity().finish();
                        }
                    });
                } else {
                    view.showSignStatus(signStatus);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A transport failure only hides the loading and gives no message or retry.
                view.dismissLoading();
            }
        });
    }

    @Override
    public void sign(final int channelId, final int bindType) {
        view.showLoading(view.getContext().getString(R.string.paymethod_toast_sign_going));
        // The three nulls leave sign_channel_appid, return_url and sign_scene out of the request,
        // because SignServiceImpl skips empty strings.
        signApi.withholdSign(channelId, bindType, null, null, null, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult result) {
                view.dismissLoading();
                if (result == null) return;

                // 0 reports success, 101 offers exit, 10006 shows the server's errMsg, 10608
                // reports success and adds a dialog, and anything else offers a retry.
                switch (result.errNo) {
                    case 0:
                        view.onSignResult(0);
                        break;
                    case 101:
                        DialogHelper.showConfirmDialog(view.getActivity(), result.errMsg, new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                PaymentUtils.handleExit(view.getActivity());
                                view.getActivity().finish();
                            }
                        });
                        break;
                    case 10006:
                        DialogHelper.showMessageDialog(view.getActivity(), result.errMsg);
                        break;
                    case 10608:
                        // Reports the same 0 result as case 0, then also shows the
                        // paymethod_dialog_has_signed message.
                        view.onSignResult(0);
                        DialogHelper.showMessageDialog(view.getActivity(), view.getContext().getString(R.string.paymethod_dialog_has_signed));
                        break;
                    default:
                        // offer the user a retry of the same signing request
                        DialogHelper.showRetryDialog(view.getActivity(), view.getContext().getString(R.string.paymethod_dialog_sign_failed), new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // Re-enters sign with the same arguments, so a new loading and
                                // request follow, and each further failure can offer another
                                // retry.
                                CreditPaySignPresenter.this.sign(channelId, bindType);
                            }
                        });
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Unlike the default branch, a transport failure offers no retry.
                view.dismissLoading();
            }
        });
    }

}
