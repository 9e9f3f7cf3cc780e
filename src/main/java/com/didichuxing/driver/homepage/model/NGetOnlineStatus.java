/*
 * Gson-mapped response model that adds the is_online integer to the shared base response fields.
 */
package com.didichuxing.driver.homepage.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * @Description:获取司机是否在线
 */

public class NGetOnlineStatus extends NBaseResponse {
    @SerializedName("is_online")
    public int isOnline; // 0 下线 1 上线
}
