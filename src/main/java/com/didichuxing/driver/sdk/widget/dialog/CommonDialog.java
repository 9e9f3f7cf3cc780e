package com.didichuxing.driver.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用弹窗: 标题 + 内容 + 确认/取消两个按钮; 子类可用 setContentLayout 换掉内容区
 */
public class CommonDialog extends Dialog {

    protected TextView titleView;
    protected TextView contentView;
    protected FrameLayout contentLayout;
    protected Button confirmButton;
    protected Button cancelButton;
    protected DialogActionListener listener;

    public CommonDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout = new FrameLayout(context);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(0, pad, 0, pad);
        contentLayout.addView(contentView);
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.submit();
                } else {
                    dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                } else {
                    dismiss();
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 用自定义布局替换内容区, 按钮栏保留
     */
    public void setContentLayout(int layoutId) {
        contentLayout.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, contentLayout, true);
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public void setTitleContent(String title, String msg) {
        setTitleText(title);
        setContentText(msg);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContentText(CharSequence content) {
        contentView.setText(content);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 按钮文字为空时隐藏该按钮, 只有一个按钮时即为单按钮弹窗
     */
    public void setButtonText(String submitText, String cancelText) {
        if (!TextUtils.isEmpty(submitText)) {
            confirmButton.setText(submitText);
        }
        confirmButton.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题 + 内容 + 两个按钮; 取消按钮文字为空时只显示确认按钮
     */
    public void showDialog(String title, String content, String submitText, String cancelText,
                           DialogActionListener listener) {
        setTitleText(title);
        setContentText(content);
        setButtonText(submitText, cancelText);
        setListener(listener);
        show();
    }

    /**
     * 只有一个按钮的提示弹窗
     */
    public void showTipDialog(String content, String buttonText, DialogActionListener listener) {
        showDialog(null, content, buttonText, null, listener);
    }
}
