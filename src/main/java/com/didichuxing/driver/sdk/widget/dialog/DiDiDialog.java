package com.didichuxing.driver.sdk.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didichuxing.driver.sdk.R;

/**
 * 带图标类型的提示弹窗, 按钮文字和内容可以在 show 之前逐项设置
 */
public class DiDiDialog extends CommonDialog {

    public enum IconType {
        NONE, INFO, WARN, ERROR, SUCCESS
    }

    private final IconType iconType;

    public DiDiDialog(Context context, IconType iconType, DialogActionListener listener) {
        super(context);
        this.iconType = iconType == null ? IconType.NONE : iconType;
        titleView.setId(R.id.layout_title);
        contentLayout.setId(R.id.layout_content);
        setListener(listener);
    }

    public IconType getIconType() {
        return iconType;
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setMessage(CharSequence message) {
        setContentText(message);
    }

    public void setMessageText(CharSequence message) {
        setContentText(message);
    }

    public void setPositiveText(String text) {
        confirmButton.setText(text);
    }

    public void setSubmitText(String text) {
        confirmButton.setText(text);
    }

    public void setRightButtonText(String text) {
        confirmButton.setText(text);
    }

    public void setNegativeText(String text) {
        setCancelText(text);
    }

    public void setLeftButtonText(String text) {
        setCancelText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void showDialog(boolean cancelable) {
        setDialogCancelable(cancelable);
        show();
    }
}
