package com.didi.sdk.login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

/**
 * Plain message dialog with one or two buttons, driven by CommonDialogWrapper. Left is the
 * negative button, right the positive one.
 */
public class CommonDialog {

    public enum ButtonType {
        ONE,
        TWO
    }

    public interface DialogListener {
        void onLeftClick();

        void onRightClick();

        void onCancel();

        void onDismiss();

        void onShow();

        void onBack();
    }

    private final Context context;
    private String title;
    private String content;
    private boolean cancelable = true;
    private ButtonType buttonType = ButtonType.ONE;
    private DialogListener listener;
    private AlertDialog dialog;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void setTitleContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public void setContentText(String content) {
        this.content = content;
    }

    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setButtonType(ButtonType buttonType) {
        this.buttonType = buttonType;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        if (buttonType == ButtonType.TWO) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }
            });
        }
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                    listener.onBack();
                }
                return false;
            }
        });
        dialog = builder.create();
        dialog.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
