package com.didichuxing.driver.sdk.app;

import com.didichuxing.driver.homepage.model.NSetOnlineStatusResponse;

/**
 * Receives the reason for going online and intervention data from the set-online response.
 */
public interface OnlineStatusSetter {

    /**
     * 设置上线原因
     *
     * @param reason 原因
     */
    void setOnlineReason(String reason);

    /**
     * 应用拦截数据
     *
     * @param data 数据
     */
    void applyInterveneData(NSetOnlineStatusResponse.StartOffInterveneData data);
}
