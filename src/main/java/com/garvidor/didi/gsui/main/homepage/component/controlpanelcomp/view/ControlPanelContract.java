package com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.view;

import android.view.View;

import com.didichuxing.driver.sdk.mvp.MvpView;

/**
 * 出车/收车控制面板 View 接口
 */
public interface ControlPanelContract extends MvpView {

    void setOnStartOnlineListener(View.OnClickListener listener);

    void setOnGoOfflineListener(View.OnClickListener listener);

    void setOnModeSettingListener(View.OnClickListener listener);

    /**
     * 出车后从出车按钮切换到收车按钮的动画
     */
    void animateSwitchToEndOff();

    void showEndOffState();

    void showStartOffState();

    void resetListening();

    void showListening();

    void setShowModeChange(boolean show);

    void setShowModeRedDot(boolean flag);

    void clickStartOff();

    void reloadLayout();
}
