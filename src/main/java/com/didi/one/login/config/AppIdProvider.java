package com.didi.one.login.config;

/**
 * 用于提供业务线的 AppId
 */
public interface AppIdProvider {

    /**
     * 提供 AppId
     */
    int getAppId();

}
