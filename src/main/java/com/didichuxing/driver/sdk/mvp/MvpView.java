package com.didichuxing.driver.sdk.mvp;

import android.view.View;

/**
 * MVP 中的 View 层; getView 返回承载的 Android View
 */
public interface MvpView extends IView {

    View getView();
}
