/*
 * Base for full-screen dialogs that can't be cancelled unless a subclass says so. During onCreate
 * each subclass supplies a layout, then finds its views, then attaches listeners, in that order.
 * Choices are reported through a shared DialogListener.
 */
package com.garvidor.didi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.didi.pay.R;

abstract class BaseDialog extends Dialog {
    protected DialogListener listener;

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before initViews can find views, and initListeners runs after it so
        // the found views exist.
        setContentView(getLayoutId());
        initViews();
        initListeners();

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Both sizes are MATCH_PARENT, so the dialog window fills the screen.
        getWindow().setLayout(width, height);
    }

    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Applied again on every start from the hook, which defaults to false.
        setCancelable(isCancelableOnStart());
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected boolean isCancelableOnStart() {
        return false;
    }


}
