/*
 * Shows a small dialog with an optional title, message and up to two buttons. Callers store texts
 * and click listeners through the setters before the fragment is shown. onCreateView styles the
 * dialog window and inflates the layout, onStart sizes and dims the window, and onViewCreated
 * binds the child views and copies the stored values onto them once. Setter calls made after the
 * view is created do not reach the displayed dialog. Each button dismisses the dialog before
 * running its listener.
 */
package com.didi.payment.creditcard.global.helper;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.BaseDialogFragment;

/**
 * This class is the text prompt pop-up window after the failure of opening function
 * <p>
 *
 */
public class FailureGuideDialog extends BaseDialogFragment {
    
    private TextView titleView;
    
    private TextView contentView;
    
    private Button confirmButton;
    
    private Button cancelButton;
    
    /**
     * The text fields stay null until their setter runs. A null or empty value leaves the matching
     * view at the visibility its layout declares.
     */
    private String title;
    
    private String content;
    
    private String confirmText;
    
    private String cancelText;
    
    /**
     * May be null; the button then only dismisses the dialog.
     */
    private View.OnClickListener confirmListener;
    
    private View.OnClickListener cancelListener;
    
    /**
     * Set the title of the pop-up window
     *
     * @param title The title
     */
    public void setTitleText(String title) {
        this.title = title;
    }
    
    /**
     * Set the content of the pop-up window
     *
     * @param contentView   The content
     */
    public void setContentText(String contentView) {
        this.content = contentView;
    }
    
    /**
     * Set the cancel button
     *
     * @param text      The text of the button
     * @param listener  The click event
     */
    public void setCancelAction(String text, View.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
    }
    
    /**
     * Set confirm the button
     *
     * @param text      The text of the button
     * @param listener  The click event
     */
    public void setConfirmAction(String text, View.OnClickListener listener) {
        confirmText = text;
        confirmListener = listener;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // When getDialog returns null, window styling is skipped and only the layout is inflated.
        // requestWindowFeature has to run before the window content is set, which is why it
        // happens here rather than in onStart.
        if (dialog != null) {
            // Cancel the Title Bar
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Transparent background
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Setting animation styles
            dialog.getWindow().getAttributes().windowAnimations = R.style.common_dialog_anim_style;
        }
        // attachToRoot is false because the fragment attaches the returned view itself.
        View root = inflater.inflate(com.didi.payment.creditcard.R.layout.one_payment_creditcard_global_dialog_failureguide, container,
                false);
        return root;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width is 71.2% of the display width, truncated to an int. For example, a
            // 1080-pixel-wide display gives 1080 * 0.712 = 768.96, so 768 pixels; the height wraps
            // the content.
            Window window = dialog.getWindow();
            //Set the width positions
            window.setLayout((int) (metrics.widthPixels * 0.712), WindowManager.LayoutParams.WRAP_CONTENT);
            //Dim the background behind the pop-up window
            WindowManager.LayoutParams params = window.getAttributes();
            // dimAmount only takes effect together with FLAG_DIM_BEHIND, so both are set before
            // setAttributes applies them.
            params.dimAmount = 0.4f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before refreshViews reads them.
        bindViews(view);
        refreshViews();
    }
    
    private void bindViews(View root) {
        titleView = (TextView) root.findViewById(com.didi.payment.creditcard.R.id.tv_title);
        contentView = (TextView) root.findViewById(com.didi.payment.creditcard.R.id.tv_content);
        confirmButton = (Button) root.findViewById(com.didi.payment.creditcard.R.id.btn_confirm);
        cancelButton = (Button) root.findViewById(com.didi.payment.creditcard.R.id.btn_cancel);
    }
    
    /**
     * Views are only ever made visible here, never hidden, so the layout's initial visibility
     * decides what shows for fields that were never set.
     */
    private void refreshViews() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener acts after
                    // the dialog has started closing.
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });
        }
    }
}
