package com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view;

import android.view.View;

import com.didichuxing.driver.sdk.mvp.MvpView;

/**
 * 头部容器
 */
public interface ServiceLabelContract extends MvpView {

    /* 主信息 */

    /**
     *隐藏或者显示主信息
     * */
    void setMainInfoViewGroupVisible(int visibility);

    /**
     *主信息布局添加额外信息
     * */
    void addMainInfoView(View mainInfoView);

    /**
     * 主信息视图清空
     * */
    void clearMainInfo();

    /**
     *
     * 设置主信息的高度
     */
    void setMainInfoHeight(int height);


    /* 副信息 */

    /**
     * 副信息是否显示
     *
     */
    void setSubInfoViewGroupVisible(int visibility);

    /**
     * 副信息添加自定义View
     */
    void addSubInfoView(View subInfoView);

    /**
     * 副信息移除自定义View
     */
    void clearSubInfo();
    /* 工具区 */

    /**
     *
     * 工具区是否显示
     * */
    void setToolAreaViewGroupVisible(int visibility);
    /**
     *
     * 工具区添加自定义View
     */
    void addToolAreaView(View toolAreaView);

    /**
     * 工具区移除自定义View
     */
    void clearToolArea();

    /**
     * 司机排队视图添加自定义View
     */
    void addDriverQueueView(View driverQueueView);


    /**
     * 签到视图是否显示
     */
    void setSignInViewVisibility(int visible);

    /**
     * 签到中
     */
    void showSignInIng();

    /**
     * 签到成功
     */
    void showSignInSuccess();

    /**
     * 签到失败
     */
    void showSignInFail(String content, String dur);
    /**
     * 刷新页面
     * */
    void reload();
}
