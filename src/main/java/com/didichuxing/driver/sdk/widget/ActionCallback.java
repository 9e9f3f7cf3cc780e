/*
 * A single no-argument callback for reacting to an action.
 */
package com.didichuxing.driver.sdk.widget;

public interface ActionCallback {
    /**
     * 定义回调方法
     */
    void onAction();
}
