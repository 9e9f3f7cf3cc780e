package com.garvidor.didi.config;

import com.didichuxing.driver.sdk.app.StringInfoProvider;
import com.didichuxing.driver.sdk.util.CityIdUtil;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.garvidor.didi.util.ApiUrlConfig;

/**
 * Registered automatically as the StringInfoProvider. Each getter asks ApiUrlConfig on every call,
 * so configuration changes show up without restarting.
 */
@AutoRegister
public class ServiceUrls implements StringInfoProvider {

    /**
     * 获取API Base地址
     */
    @Override
    public String getApiBaseUrl() {
        return ApiUrlConfig.getApiUrl();
    }

    /**
     * 返回 other接口 URL
     */
    @Override
    public String getOtherUrl() {
        return ApiUrlConfig.getApiV2OtherUrl();
    }

    /**
     * 返回 重发单子 URL
     */
    @Override
    public String getResendUrl() {
        // Read from ApiUrlConfig's configured URL table under the key "resend_url".
        return ApiUrlConfig.getConfiguredUrl("resend_url");
    }

    /**
     * 返回 API V2 基础URL
     */
    @Override
    public String getApiV2Url() {
        return ApiUrlConfig.getApiV2Url();
    }

    /**
     * 返回 费用详情H5页面URL
     */
    @Override
    public String getFeeDetailH5Url() {
        return ApiUrlConfig.getConfiguredUrl("fee_detail_h5_url");
    }

    /**
     * 返回 fallback URL
     */
    @Override
    public String getFallbackUrl() {
        return ApiUrlConfig.getFallbackUrl();
    }

    /**
     * 当前城市编码 (the city the driver is located in)
     */
    @Override
    public String getCityCode() {
        return CityIdUtil.getInstance().getCityId();
    }
}
