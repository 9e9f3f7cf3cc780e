/*
 * Lists the operations the queue presenter calls on its card view; the int parameters take the
 * visibility constants from View, such as VISIBLE, INVISIBLE or GONE.
 */
package com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.view;

import android.view.View;

import com.didichuxing.driver.sdk.mvp.IView;

/**
 * 司机排队 View 接口
 */
public interface DriverQueueViewContract extends IView {
    void setTitle(String title);

    void setErrorInfo(String info);

    void setErrorInfoVisible(int visibility);

    /**
     * Takes the row's number first and its description second.
     */
    void addQueueItem(String num, String des);

    void clearQueueItems();

    void showQueueList();

    void setOnCardClickListener(View.OnClickListener listener);

    void setDriverQueueViewVisible(int visibility);

    void setCloseBtnVisible(int visibility);

    void setOnCloseClickListener(View.OnClickListener listener);

    void setDivideLineVisible(int visibility);

    void showTips(String tips);

    void setTipsVisible(int visibility);
}
