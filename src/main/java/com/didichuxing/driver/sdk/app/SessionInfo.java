package com.didichuxing.driver.sdk.app;

/**
 * Read access to the current driver's session, plus a token setter. The shown code gives no
 * guarantee that any value is non-null.
 * <p>What every caller reads from each getter (and what DriverInfoAdapter returns): getUserId the
 * driver's phone, getNickName the driver id as text, getLoginTime the driver id as a number,
 * getAvatarUrl the login ticket, getPhoneNumber the user token, getAccessToken the city id,
 * getRefreshToken the a3 token, getCompanyName the channel id, getCarNumber/setToken "min_sys".
 */
public interface SessionInfo {

    /**
     * 是否已经登录
     *
     * @return 是否已经登录
     */
    boolean isLoggedIn();

    /**
     * 司机id
     *
     * @return 司机id
     */
    String getUserId();

    /**
     * 手机号
     *
     * @return 手机号
     */
    String getPhoneNumber();

    /**
     * 获取司机头像
     *
     * @return 司机头像
     */
    String getAvatarUrl();

    /**
     * 获取司机昵称
     *
     * @return 司机昵称
     */
    String getNickName();

    /**
     * 获取登录的时间
     *
     * @return 登录时间
     */
    long getLoginTime();

    /**
     * 获取登录token
     *
     * @return token
     */
    String getAccessToken();

    /**
     * 获取refresh token
     *
     * @return refresh token
     */
    String getRefreshToken();

    /**
     * 获取当前订单的 orderid
     *
     * @return orderid
     */
    String getOrderId();

    /**
     * 获取上一次的消息
     *
     * @return TrackingSnapshot
     */
    TrackingSnapshot getTrackingSnapshot();

    /**
     * 获取车牌
     *
     * @return 车牌
     */
    String getCarNumber();

    /**
     * 设置token
     *
     * @param token token
     */
    void setToken(final String token);

    /**
     * 是否已认证
     *
     * @return 认证状态
     */
    boolean isVerified();

    /**
     * Company name of the driver. No nullness guarantee is given by the shown code.
     */
    String getCompanyName();
}
