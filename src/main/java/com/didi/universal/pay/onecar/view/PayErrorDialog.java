package com.didi.universal.pay.onecar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.universal.pay.biz.model.ErrorMessage;

/**
 * Modal error of the prepay page; a button click runs the button's action and closes the dialog.
 */
public class PayErrorDialog extends Dialog {

    public PayErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setErrorMessage(final ErrorMessage errorMessage) {
        UniversalFailStateView content = new UniversalFailStateView(getContext());
        if (errorMessage != null) {
            wrap(errorMessage.cancelBtn);
            wrap(errorMessage.confirmBtn);
        }
        content.setupView(errorMessage);
        setContentView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void wrap(final ErrorMessage.ActionButton action) {
        if (action == null) {
            return;
        }
        final View.OnClickListener listener = action.listener;
        action.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }
}
