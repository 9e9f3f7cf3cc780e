/*
 * Dialog fragment with an optional title, optional content and up to two stacked options, each a
 * label plus a click listener. Values are set on the instance before it is shown. Once the view
 * exists, applyContent makes visible only the parts whose text is non-empty, and wires each option
 * click to dismiss the dialog and then call the stored listener.
 */
package com.didi.payment.creditcard.global.helper;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.BaseDialogFragment;

public class VerticalOptionDialog extends BaseDialogFragment {

    private String titleText;
    private String contentText;
    private String option1Label;
    private String option2Label;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout option1Layout;
    private LinearLayout option2Layout;
    private View.OnClickListener option1Listener;
    private View.OnClickListener option2Listener;
    private TextView option1Text;
    private TextView option2Text;

    public void setTitle(String title) {
        this.titleText = title;
    }

    public void setContent(String content) {
        this.contentText = content;
    }

    /**
     * The listener is stored without checking the label, but applyContent attaches the click
     * handler only when the label is non-empty; with a null or empty label the listener is never
     * called.
     */
    public void setOption2(String label, View.OnClickListener listener) {
        this.option2Label = label;
        this.option2Listener = listener;
    }

    public void setOption1(String label, View.OnClickListener listener) {
        this.option1Label = label;
        this.option1Listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Skipped when getDialog() is null, as when the fragment is not shown as a dialog;
        // otherwise the title bar is removed, the background made transparent and the shared
        // dialog animation applied.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().getAttributes().windowAnimations = R.style.common_dialog_anim_style;
        }
        return inflater.inflate(com.didi.payment.creditcard.R.layout.one_payment_creditcard_global_dialog_vertical_option,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        applyContent();
    }

    private void bindViews(View root) {
        titleView = root.findViewById(com.didi.payment.creditcard.R.id.tv_title);
        contentView = root.findViewById(com.didi.payment.creditcard.R.id.tv_content);
        option1Layout = root.findViewById(com.didi.payment.creditcard.R.id.ll_option_1);
        option1Text = root.findViewById(com.didi.payment.creditcard.R.id.tv_option_1);
        option2Layout = root.findViewById(com.didi.payment.creditcard.R.id.ll_option_2);
        option2Text = root.findViewById(com.didi.payment.creditcard.R.id.tv_option_2);
    }

    private void applyContent() {
        // Views are only ever switched to VISIBLE and never hidden, so an empty or null value
        // leaves whatever visibility the layout declares.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(contentText);
        }

        if (!TextUtils.isEmpty(option1Label)) {
            option1Layout.setVisibility(View.VISIBLE);
            option1Text.setText(option1Label);
            option1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the listener, so a null listener makes the option only
                    // close the dialog.
                    dismiss();
                    if (option1Listener != null) {
                        option1Listener.onClick(v);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(option2Label)) {
            option2Layout.setVisibility(View.VISIBLE);
            option2Text.setText(option2Label);
            option2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (option2Listener != null) {
                        option2Listener.onClick(v);
                    }
                }
            });
        }
    }

}
