package com.didi.payment.creditcard.global.contract;

public interface CardAddContract {
    /**
     * View side of cancelling a card sign: the check before cancelling, its dialog and the result.
     */
    interface CardAddView extends BaseView.ContextView {
        void showCheckLoading(String msg);

        void showCancelDialog(String content, String faqTip, String faqUrl, String outTradeId, String encodeOid, String productId);

        void onAddSuccess();

        void onAddCancel();
    }
}
