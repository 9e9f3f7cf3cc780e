package com.didichuxing.driver.sdk.widget.dialog;

/**
 * 弹窗按钮回调: submit 为确认按钮, cancel 为取消按钮或返回键
 */
public interface DialogActionListener {

    void submit();

    void cancel();
}
