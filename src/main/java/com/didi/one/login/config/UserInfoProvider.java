package com.didi.one.login.config;

/**
 * 用户信息
 */
public interface UserInfoProvider {

    /**
     * 用户 ID
     */
    String getUserId();

    /**
     * 用户手机号
     */
    String getUserPhone();

    /**
     * 渠道号
     */
    String getChannel();

    /**
     * 平台号
     */
    String getPlatform();
}
