package com.didichuxing.driver.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹窗: 转圈 + 可选的提示文字
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = CommonDialog.dp(context, 16);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        setContentView(root);
    }

    /**
     * @param cancelable 返回键是否可以关闭
     */
    public void show(boolean cancelable) {
        show(cancelable, null);
    }

    public void show(boolean cancelable, String message) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        show();
    }

    public void showMessage(boolean cancelable, String message) {
        show(cancelable, message);
    }

    public void showLoading(boolean cancelable) {
        show(cancelable);
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
