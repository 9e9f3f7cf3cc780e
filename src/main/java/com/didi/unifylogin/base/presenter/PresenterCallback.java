package com.didi.unifylogin.base.presenter;

/**
 * 验证&登录presenter回调
 */
public interface PresenterCallback {

    /**
     * Re-enters the flow from the page the view shows now.
     */
    void restoreState();
}
