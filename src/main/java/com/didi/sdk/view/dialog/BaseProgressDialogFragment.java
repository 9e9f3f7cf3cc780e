package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Loading dialog: a spinner with a line of text. {@link #setContent} may be called before or
 * after the dialog is shown.
 */
public class BaseProgressDialogFragment extends DialogFragment {

    private String content;
    private TextView contentView;

    public void setContent(String content, boolean cancelable) {
        this.content = content;
        setCancelable(cancelable);
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = getActivity();
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(ctx));
        contentView = new TextView(ctx);
        contentView.setText(content);
        contentView.setPadding(pad, 0, 0, 0);
        root.addView(contentView);
        dialog.setContentView(root);
        return dialog;
    }
}
