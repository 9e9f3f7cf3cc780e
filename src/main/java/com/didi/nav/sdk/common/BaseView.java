package com.didi.nav.sdk.common;

/**
 * 视图的基础接口：接收它的 Presenter 作为监听。
 */
public interface BaseView<T> {
    void setListener(T listener);
}
