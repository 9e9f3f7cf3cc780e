/*
 * Contract between the title bar presenter and its view: show or hide the back button, attach
 * click listeners to the left and right buttons, and set the title.
 */
package com.garvidor.didi.gsui.orderflow.common.component.titlebar.view;

import android.view.View;

import com.didichuxing.driver.sdk.mvp.MvpView;

public interface TitleBarView extends MvpView {
    /* 隐藏左侧返回按钮*/
    void hideLeftBack();

    /* 显示左侧返回按钮*/
    void showLeftBack();

    /* 设置左侧按钮点击监听*/
    void setLeftOnClickListener(View.OnClickListener onClickListener);

    /* 设置右侧按钮点击监听*/
    void setRightOnClickListener(View.OnClickListener onClickListener);

    /* 设置标题*/
    void setTitle(String title);
}
