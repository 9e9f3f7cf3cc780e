/*
 * Declares the common view callbacks that the card contracts extend: context access, messages,
 * toasts, dialogs, closing the page and loading indicators, with title loaders keyed by a tag
 * string.
 */
package com.didi.payment.creditcard.global.contract;

import android.content.Context;

public interface BaseView {
    interface ContextView {

        Context getContext();

        void showContent(String text);

        void showMessage(String msg);

        void showDialogMessage(String msg);

        void finishPage();

        void showToast(String msg);

        void showLoading(String msg);

        void dismissLoading();

        void hideTitleLoading(String loadingTag);

        void showTitleLoading(String loadingTag);

        void hideLoading();

    }
}
