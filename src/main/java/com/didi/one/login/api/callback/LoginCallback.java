package com.didi.one.login.api.callback;

/**
 * 登录回调监听器
 */
public interface LoginCallback {

    /**
     * 登录成功
     */
    void onSuccess();

    /**
     * 登录失败
     *
     * @param error    错误号
     * @param errorMsg 错误信息
     */
    void onError(int error, String errorMsg);
}
