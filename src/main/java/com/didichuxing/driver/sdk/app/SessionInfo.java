package com.didichuxing.driver.sdk.app;

/**
 * Read access to the current driver's session, plus a min_sys setter. The shown code gives no
 * guarantee that any value is non-null.
 */
public interface SessionInfo {

    /**
     * App 是否在前台
     *
     * @return 是否在前台
     */
    boolean isAppInForeground();

    /**
     * 司机手机号
     *
     * @return 手机号
     */
    String getDriverPhone();

    /**
     * 登录token
     *
     * @return token
     */
    String getUserToken();

    /**
     * 登录ticket
     *
     * @return ticket
     */
    String getDriverTicket();

    /**
     * 司机id
     *
     * @return 司机id
     */
    String getDriverIdString();

    /**
     * 司机id (数字)
     *
     * @return 司机id
     */
    long getDriverIdNumber();

    /**
     * 当前城市id
     *
     * @return 城市id
     */
    String getCityId();

    /**
     * 获取a3 token
     *
     * @return a3 token
     */
    String getA3Token();

    /**
     * 获取当前订单的 orderid
     *
     * @return orderid
     */
    String getCurrentOrderId();

    /**
     * 获取上一次的消息
     *
     * @return TrackingSnapshot
     */
    TrackingSnapshot getTrackingSnapshot();

    /**
     * min_sys
     *
     * @return min_sys
     */
    String getMinSys();

    /**
     * 设置min_sys
     *
     * @param token min_sys
     */
    void setMinSys(final String token);

    /**
     * 主模块配置是否开启
     *
     * @return 是否开启
     */
    boolean isMainModuleConfigEnabled();

    /**
     * Channel id of the app build. No nullness guarantee is given by the shown code.
     */
    String getChannelId();
}
