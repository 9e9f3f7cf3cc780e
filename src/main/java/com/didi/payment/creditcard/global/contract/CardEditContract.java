/*
 * View callbacks for the card verification screen: submit done, a failure dialog with a contact
 * link, and two finishing outcomes.
 */
package com.didi.payment.creditcard.global.contract;

public interface CardEditContract {
    interface CardEditView extends BaseView.ContextView {
        void onSubmitDone();

        void showVerifyDialog(String errorMsg, String contactUrl);

        void applyWindowStyle();

        void finishWithTypeOne();
    }
}
