/*
 * Wraps one CommonDialog created in the constructor. Setters forward the title, message,
 * cancelability, button type and listener to it. show displays it only when a context is present.
 */
package com.didi.sdk.login.view;

import android.content.Context;

@Deprecated
public class CommonDialogWrapper {

    private Context context;
    private CommonDialog dialog = null;

    public CommonDialogWrapper(Context context) {
        this.context = context;
        dialog = new CommonDialog(context);
        // The dialog starts non-cancelable, so callers must call setCancelable(true) to allow
        // cancelling.
        setCancelable(false);
    }

    /**
     * 描述性文案
     *
     * @param title 标题
     * @param msg   内容
     */
    public void setTexts(String title, String msg) {
        dialog.setTitleContent(title, msg);
    }

    /**
     * 是否可以取消
     */
    public void setCancelable(boolean cancelable) {
        dialog.setDialogCancelable(cancelable);
    }

    /**
     * 按钮样式
     */
    public void setButtonType(CommonDialog.ButtonType btnType) {
        dialog.setButtonType(btnType);
    }

    /**
     * 设置监听
     */
    public void setListener(CommonDialog.DialogListener listener) {
        dialog.setListener(listener);
    }

    public void setMessageRes(int resId) {
        // Looks up resId through the stored context and passes the resulting string to the dialog
        // as its content text.
        dialog.setContentText(context.getString(resId));
    }

    /**
     * 显示Dialog，显示失败时忽略异常
     */
    public void show() {
        // A null context skips showing entirely.
        if (context != null) {
            // Any exception from showing is caught and dropped, so the caller gets no signal that
            // the dialog did not appear.
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Gives empty bodies for all six callbacks, so a subclass overrides only the ones it needs.
     */
    public static abstract class EmptyDialogListener implements CommonDialog.DialogListener {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onDismiss() {

        }

        @Override
        public void onShow() {

        }

        @Override
        public void onBack() {

        }
    }

}
