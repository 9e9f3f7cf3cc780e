/*
 * Handles two requests for the card edit screen: cancelling a pending signing for an order, and
 * verifying a card for withdrawal. Both show a loading indicator, call CreditCardApi, close the
 * indicator in every callback, and map the reply to toasts and CardEditView actions.
 */
package com.didi.payment.creditcard.global.sign;

import android.text.TextUtils;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.contract.CardEditContract;
import com.didi.payment.creditcard.global.model.CreditCardApi;
import com.didi.payment.creditcard.global.model.bean.SignCancelResult;
import com.didi.payment.creditcard.global.model.bean.WithdrawVerifyResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class WithdrawVerifyPresenter {
    private CardEditContract.CardEditView editCardView;
    private CreditCardApi cardApi;

    public WithdrawVerifyPresenter(CardEditContract.CardEditView editCardView) {
        this.editCardView = editCardView;
        cardApi = new CreditCardApi(editCardView.getContext());
    }

    public void cancelWithdraw(String orderId) {
        editCardView.showLoading(editCardView.getContext().getString(R.string.one_payment_creditcard_global_net_loading));
        // Calls the same cancelSign API as SignCancelPresenter, with a fixed first argument of
        // 150.
        cardApi.cancelSign(150, orderId, new RpcService.Callback<SignCancelResult>() {
            @Override
            public void onSuccess(SignCancelResult result) {
                editCardView.dismissLoading();
                // A null result closes the loader and shows nothing.
                if (result == null) {
                    return;
                }
                // hingMsg is used when non-empty; otherwise errMsg is shown.
                String msg = TextUtils.isEmpty(result.hingMsg) ? result.errMsg : result.hingMsg;
                // Only errNo 0 calls applyWindowStyle; other codes show the message and leave the
                // screen as it is.
                if (result.errNo == 0) {
                    editCardView.showToast(msg);
                    editCardView.applyWindowStyle();
                } else if (result.errNo == 10601 || result.errNo == 1020 || result.errNo == 10403) {
                    editCardView.showToast(msg);
                } else {
                    editCardView.showToast(msg);
                }
            }

            @Override
            public void onFailure(IOException ex) {
                // Unlike the verify request, a failed cancel shows no message.
                editCardView.dismissLoading();
            }
        });
    }

    public void verifyWithdraw(String card, String date, String cvv) {
        // Resolved once up front so both callbacks share the same text.
        final String errorMsg = editCardView.getContext().getString(R.string.one_payment_creditcard_global_net_connerror);
        editCardView.showLoading(editCardView.getContext().getString(R.string.one_payment_creditcard_global_net_loading));
        cardApi.verifyWithdraw(card, date, cvv, new RpcService.Callback<WithdrawVerifyResult>() {
            @Override
            public void onSuccess(WithdrawVerifyResult result) {
                editCardView.dismissLoading();
                // A missing content body counts as a failure and shows the generic connection
                // error.
                if (result == null || result.content == null) {
                    editCardView.showToast(errorMsg);
                    return;
                }
                int code = result.content.code;
                String msg = result.content.frontMsg;
                switch (code) {
                    // The codes come from content.code, not a top-level errNo. 100001 shows the
                    // message and then calls finishWithTypeOne.
                    case 100001:
                        editCardView.showToast(msg);
                        editCardView.finishWithTypeOne();
                        break;
                    // 100002 and 100003 share the same handling: show the message, then call
                    // onSubmitDone.
                    case 100002:
                    case 100003:
                        editCardView.showToast(msg);
                        editCardView.onSubmitDone();
                        break;
                    case 100004:
                        // 100004 opens a verify dialog with the message and extra info, and shows
                        // no toast.
                        editCardView.showVerifyDialog(msg, result.getExtraInfo());
                        break;
                    default:
                        // Any unlisted code shows the generic error text instead of the server's
                        // frontMsg.
                        editCardView.showToast(errorMsg);
                        break;
                }
            }

            @Override
            public void onFailure(IOException ex) {
                editCardView.dismissLoading();
                editCardView.showToast(errorMsg);
            }
        });

    }

}
