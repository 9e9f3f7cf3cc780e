package com.didi.payment.creditcard.global.contract;

import android.content.Context;

public interface BaseView {
    /**
     * Base view contract that gives presenters a Context and simple ways to show text and close
     * the page.
     */
    interface ContextView {

        Context getContext();

        void showContent(String text);

        void showMessage(String msg);

        void showDialogMessage(String msg);

        void finishPage();

    }
}
