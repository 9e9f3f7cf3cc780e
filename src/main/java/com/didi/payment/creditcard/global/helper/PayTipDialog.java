/*
 * Dialog fragment that shows a content text, a tip text and three actions: confirm, cancel and an
 * FAQ row. Text and listener are set on the instance before it is shown. onCreateView strips the
 * window chrome and inflates the layout, then onViewCreated looks up the views and binds the text
 * and click handlers. Every action closes the dialog and then calls the matching PayTipListener
 * method.
 */
package com.didi.payment.creditcard.global.helper;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.BaseDialogFragment;

public class PayTipDialog extends BaseDialogFragment {

    /**
     * Read only once, in bindEvents, so changes made after the view exists are not displayed.
     */
    private String contentText;
    private String tipText;
    private TextView contentView;
    private TextView tipView;
    private Button confirmButton;
    private Button cancelButton;
    private LinearLayout faqLayout;
    private PayTipListener listener;

    public void setTipText(String text) {
        this.tipText = text;
    }

    public void setContentText(String text) {
        this.contentText = text;
    }

    /**
     * Read at click time rather than at binding, so it may be replaced while the dialog is open;
     * null is allowed.
     */
    public void setListener(PayTipListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, and the window changes
        // are then skipped. Removing the title has to happen before the dialog's content is set,
        // which onCreateView precedes.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().getAttributes().windowAnimations = R.style.common_dialog_anim_style;
        }
        return inflater.inflate(com.didi.payment.creditcard.R.layout.one_payment_creditcard_global_dialog_pay_tip,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindEvents();
    }

    private void bindViews(View root) {
        contentView = root.findViewById(com.didi.payment.creditcard.R.id.tv_dialog_content);
        tipView = root.findViewById(com.didi.payment.creditcard.R.id.tv_dialog_tip);
        confirmButton = root.findViewById(com.didi.payment.creditcard.R.id.btn_confirm);
        cancelButton = root.findViewById(com.didi.payment.creditcard.R.id.btn_cancel);
        faqLayout = root.findViewById(com.didi.payment.creditcard.R.id.ll_faq_tip);
    }

    private void bindEvents() {
        contentView.setText(contentText);
        tipView.setText(tipText);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the tap arrives after the host has
                // saved its state; all three handlers dismiss before they call back.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onFaqClick();
                }
            }
        });
    }

    public interface PayTipListener {
        void onConfirm();

        void onCancel();

        void onFaqClick();
    }
}
