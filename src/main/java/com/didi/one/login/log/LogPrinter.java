package com.didi.one.login.log;

/**
 * 日志打印监听器
 */
public interface LogPrinter {

    /**
     * 打印日志回调
     */
    void print(String msg);
}
