package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.universal.pay.biz.model.ErrorMessage;

/**
 * Error panel of the cashier: the message and the error's cancel / confirm buttons.
 */
public class UniversalFailStateView extends LinearLayout {

    public UniversalFailStateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setupView(ErrorMessage errorMessage) {
        removeAllViews();
        if (errorMessage == null) {
            return;
        }
        TextView messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(errorMessage.message);
        addView(messageView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.CENTER);
        addButton(buttons, errorMessage.cancelBtn);
        addButton(buttons, errorMessage.confirmBtn);
        addView(buttons);
    }

    static void addButton(LinearLayout parent, ErrorMessage.ActionButton action) {
        if (action == null) {
            return;
        }
        Button button = new Button(parent.getContext());
        button.setText(action.text);
        button.setOnClickListener(action.listener);
        parent.addView(button);
    }
}
