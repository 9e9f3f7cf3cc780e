/*
 * Pairs the card-entry view with its presenter. The presenter stores and validates a
 * SignCardParam, and submitCard sends the card fields, source, card type, OCR flag and notice. The
 * view's callbacks cover OCR verification, opening a sign page, a failure dialog and success with
 * the new card index.
 */
package com.didi.payment.creditcard.global.contract;

import com.didi.payment.creditcard.global.model.SignCardParam;

public interface CardContract {

    interface CardView extends BaseView.ContextView {
        /**
         * A hint the view set itself (the card encrypter's error); it wins over the server hint.
         */
        String getCustomHint();

        void showOcrVerify();

        void onSignSuccess(String cardIndex);

        void openSignPage(String url, String signParam, String backUrl);

        void showFailureDialog(String title, String msg, String confirmBtn, String cancelBtn);
    }

    interface Presenter  {
        void saveParam(SignCardParam param);

        boolean isValidParam(SignCardParam param);

        void onConfirm();

        void submitCard(String cardNumber, String expiry, String holder, int source, int cardType, boolean isOcr, String noticeMsg, SignCardParam param);
    }

}
