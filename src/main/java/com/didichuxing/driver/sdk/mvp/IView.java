package com.didichuxing.driver.sdk.mvp;

/**
 * 组件化页面中组件的 View 层
 */
public interface IView {

    android.view.View getView();
}
