package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog showing a caller's own content view, with the background and window placement given
 * to its {@link Builder}.
 */
public class FreeDialog extends DialogFragment {

    private Context context;
    private View contentView;
    private Drawable background;
    private FreeDialogParam.Window windowParam = new FreeDialogParam.Window();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView == null) {
            // Rebuilt by the system (rotation, restored process) without the caller's view:
            // there is nothing to show, so the dialog closes.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity() != null ? getActivity() : context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        android.view.Window window = dialog.getWindow();
        if (window != null) {
            if (background != null) {
                window.setBackgroundDrawable(background);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = windowParam.gravity;
            lp.width = windowParam.width;
            window.setAttributes(lp);
        }
        return dialog;
    }

    public static class Builder {
        private final FreeDialog dialog = new FreeDialog();

        public Builder(Context context) {
            dialog.context = context;
        }

        public Builder setBackground(Drawable background) {
            dialog.background = background;
            return this;
        }

        public Builder setContentView(View view) {
            dialog.contentView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setWindowParam(FreeDialogParam.Window window) {
            dialog.windowParam = window;
            return this;
        }

        public FreeDialog build() {
            return dialog;
        }
    }
}
