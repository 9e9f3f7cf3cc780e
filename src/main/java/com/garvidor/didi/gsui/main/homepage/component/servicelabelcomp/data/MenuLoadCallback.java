/*
 * Receives the result of a menu load: the response object on success, or a bare failure signal.
 */
package com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.data;

public interface MenuLoadCallback {

    /**
     * 加载数据成功
     * @param responseData 数据
     */
    void onLoadSucceeded(Object responseData);

    /**
     * 加载数据失败
     */
    void onLoadFailed();
}
