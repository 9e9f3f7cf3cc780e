package com.didichuxing.driver.sdk.app;

/**
 * Supplies the server URLs the app builds requests and pages from.
 */
public interface StringInfoProvider {

    /**
     * 获取API Base地址
     */
    String getApiBaseUrl();

    /**
     * 返回 other接口 URL
     */
    String getOtherUrl();

    /**
     * 返回 重发单子 URL
     */
    String getResendUrl();

    /**
     * 返回 API V2 基础URL
     */
    String getApiV2Url();

    /**
     * 返回 费用详情H5页面URL
     */
    String getFeeDetailH5Url();

    /**
     * 返回 fallback URL
     */
    String getFallbackUrl();

    /**
     * 当前城市编码
     */
    String getCityCode();
}
