/*
 * Gives a view focus and asks the input method to show the soft keyboard for it.
 */
package com.didi.payment.creditcard.china.util2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘显示工具类
 */
public class KeyboardHelper {
    /**
     * 显示软键盘
     */
    public static void showKeyboard(final View view) {
        if (view != null) {
            // Posted with a 200 ms delay on the view's queue, so focus and the keyboard request
            // run on the UI thread after the caller has returned. A null view is ignored.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestFocus();
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }
}
