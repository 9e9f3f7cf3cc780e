package com.didi.payment.creditcard.global.contract;

import com.didi.payment.creditcard.global.model.SignCardParam;

public interface CardContract {

    interface CardView extends BaseView.ContextView {
        /**
         * Unlike the method of the same name in CardEditContract, this one returns a String.
         */
        String applyWindowStyle();

        void onFinish();

        void showErrorMessage(String msg);

        void showOcrResult(String cardNumber, String expiry, String holder);

        void showBindResult(String cardNumber, String expiry, String holder, String noticeMsg);
    }

    interface Presenter  {
        void saveParam(SignCardParam param);

        boolean isValidParam(SignCardParam param);

        void onConfirm();

        /**
         * The presenter receives the whole sign param along with the fields that were entered.
         */
        void submitCard(String cardNumber, String expiry, String holder, int source, int cardType, boolean isOcr, String noticeMsg, SignCardParam param);
    }

}
