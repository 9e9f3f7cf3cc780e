package com.didi.payment.creditcard.global.contract;

public interface CardAddContract {
    /**
     * View side of the card-add flow: it gets the submitted card fields and the add result.
     */
    interface CardAddView extends BaseView.ContextView {
        void onCardSubmitted(String cardNumber, String validity, String cvv, String ownerIdNo, String ownerName, String phone);

        void onAddSuccess();

        void onAddCancel();
    }
}
