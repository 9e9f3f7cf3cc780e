package com.didi.one.login.store;

/**
 * 结果回调
 */
public interface Callback<T> {

    // 成功
    void onSuccess(T data);

    // 失败
    void onError(Throwable error);

}
