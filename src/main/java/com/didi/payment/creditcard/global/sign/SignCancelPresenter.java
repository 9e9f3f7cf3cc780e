/*
 * Drives two network calls for an add-card screen: cancelling a card signing, and checking whether
 * a signing needs to be cancelled. Each call shows a loading indicator, calls CreditCardApi, and
 * closes the indicator in every callback before reporting back through CardAddView. A network
 * failure ends in a connection-error toast.
 */
package com.didi.payment.creditcard.global.sign;

import android.text.TextUtils;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.contract.CardAddContract;
import com.didi.payment.creditcard.global.model.CreditCardApi;
import com.didi.payment.creditcard.global.model.bean.SignCancelCheckResult;
import com.didi.payment.creditcard.global.model.bean.SignCancelResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class SignCancelPresenter {
    private CardAddContract.CardAddView addCardView;
    private CreditCardApi cardApi;

    public SignCancelPresenter(CardAddContract.CardAddView addCardView) {
        this.addCardView = addCardView;
        // The API is built once from the view's context and shared by both requests.
        cardApi = new CreditCardApi(addCardView.getContext());
    }

    public void cancelSign(int cardIndex, String orderId) {
        addCardView.showLoading(addCardView.getContext().getString(R.string.one_payment_creditcard_global_net_loading));
        cardApi.cancelSign(cardIndex, orderId, new RpcService.Callback<SignCancelResult>() {
            @Override
            public void onSuccess(SignCancelResult result) {
                addCardView.dismissLoading();
                // A null result closes the loader but shows nothing.
                if (result == null) {
                    return;
                }
                // hingMsg is used when non-empty; otherwise errMsg is shown.
                String msg = TextUtils.isEmpty(result.hingMsg) ? result.errMsg : result.hingMsg;
                // Only errNo 0 calls onAddCancel; every other code just shows the message.
                if (result.errNo == 0) {
                    addCardView.showToast(msg);
                    addCardView.onAddCancel();
                } else if (result.errNo == 10601 || result.errNo == 1020 || result.errNo == 10403) {
                    addCardView.showToast(msg);
                } else {
                    addCardView.showToast(msg);
                }
            }

            @Override
            public void onFailure(IOException ex) {
                addCardView.dismissLoading();
                addCardView.showToast(addCardView.getContext().getString(R.string.one_payment_creditcard_global_net_connerror));
            }
        });
    }

    public void checkCancelSign(int cardIndex, String orderId) {
        // This is opened with showCheckLoading but closed with the same dismissLoading that
        // cancelSign uses.
        addCardView.showCheckLoading(addCardView.getContext().getString(R.string.one_payment_creditcard_global_net_loading));
        cardApi.checkCancelSign(cardIndex, orderId, new RpcService.Callback<SignCancelCheckResult>() {
            @Override
            public void onSuccess(SignCancelCheckResult result) {
                addCardView.dismissLoading();
                if (result == null) {
                    return;
                }
                // errNo 10602 asks the user through a cancel dialog carrying the server's text,
                // FAQ link and order identifiers. Every other errNo, error codes included,
                // continues with onAddSuccess.
                if (result.errNo == 10602) {
                    addCardView.showCancelDialog(result.dialogContent, result.dialogFaqTip, result.dialogFaqUrl,
                            result.outTradeId, result.encodeOid, result.productId);
                } else {
                    addCardView.onAddSuccess();
                }
            }

            @Override
            public void onFailure(IOException ex) {
                addCardView.dismissLoading();
                addCardView.showToast(addCardView.getContext().getString(R.string.one_payment_creditcard_global_net_connerror));
            }
        });
    }
}
