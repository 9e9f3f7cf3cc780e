package com.didichuxing.driver.sdk.widget.dialog;

import android.content.Context;

/**
 * 确认弹窗: 各种 show 形式最终都落到 show(title, msg, submit, cancel, cancelable, icon, listener);
 * 取消按钮文字为空时只有一个按钮
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * 询问弹窗: 确认 + 取消两个按钮 (系统文字)
     */
    public void show(String msg, DialogActionListener listener) {
        show(null, msg, getContext().getString(android.R.string.ok),
                getContext().getString(android.R.string.cancel), false, DiDiDialog.IconType.NONE, listener);
    }

    public void show(String msg, boolean cancelable, DialogActionListener listener) {
        show(null, msg, null, null, cancelable, DiDiDialog.IconType.NONE, listener);
    }

    public void show(String msg, String submitText, DialogActionListener listener) {
        show(null, msg, submitText, null, false, DiDiDialog.IconType.NONE, listener);
    }

    public void show(String msg, String submitText, String cancelText, DialogActionListener listener) {
        show(null, msg, submitText, cancelText, false, DiDiDialog.IconType.NONE, listener);
    }

    public void show(String msg, String submitText, String cancelText, boolean cancelable,
                     DialogActionListener listener) {
        show(null, msg, submitText, cancelText, cancelable, DiDiDialog.IconType.NONE, listener);
    }

    public void show(String msg, String submitText, String cancelText, boolean cancelable,
                     DiDiDialog.IconType iconType, DialogActionListener listener) {
        show(null, msg, submitText, cancelText, cancelable, iconType, listener);
    }

    public void show(String title, String msg, String submitText, String cancelText,
                     DialogActionListener listener) {
        show(title, msg, submitText, cancelText, false, DiDiDialog.IconType.NONE, listener);
    }

    public void show(String title, String msg, String submitText, String cancelText, boolean cancelable,
                     DialogActionListener listener) {
        show(title, msg, submitText, cancelText, cancelable, DiDiDialog.IconType.NONE, listener);
    }

    public void show(String title, String msg, String submitText, String cancelText, boolean cancelable,
                     DiDiDialog.IconType iconType, DialogActionListener listener) {
        setTitleText(title);
        setContentText(msg);
        setButtonText(submitText, cancelText);
        setDialogCancelable(cancelable);
        setListener(listener);
        show();
    }

    public void showDialog(String msg, String submitText, DialogActionListener listener) {
        show(msg, submitText, listener);
    }

    public void showDialog(String msg, String submitText, String cancelText, DialogActionListener listener) {
        show(msg, submitText, cancelText, listener);
    }

    public void showDialog(String msg, String submitText, String cancelText, boolean cancelable,
                           DiDiDialog.IconType iconType, DialogActionListener listener) {
        show(msg, submitText, cancelText, cancelable, iconType, listener);
    }

    public void showConfirm(String msg, String submitText, DialogActionListener listener) {
        show(msg, submitText, listener);
    }

    public void showConfirm(String msg, String submitText, String cancelText, DialogActionListener listener) {
        show(msg, submitText, cancelText, listener);
    }

    public void showMessage(String msg, boolean cancelable, DialogActionListener listener) {
        show(msg, cancelable, listener);
    }

    public void showMessageDialog(String msg, boolean cancelable, DialogActionListener listener) {
        show(msg, cancelable, listener);
    }

    public void showOneButton(String title, String msg, String submitText, boolean cancelable,
                              DialogActionListener listener) {
        show(title, msg, submitText, null, cancelable, listener);
    }

    public void showTwoButtons(String title, String msg, String submitText, String cancelText,
                               boolean cancelable, DialogActionListener listener) {
        show(title, msg, submitText, cancelText, cancelable, listener);
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
