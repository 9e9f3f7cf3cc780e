/*
 * Gson model of seat settings: a default passenger count and the selectable seat values, both kept
 * as strings as sent.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.List;

public class NSeatIndexResponse extends NBaseResponse {

    /**座位默认人数*/
    @SerializedName("default_count")
    public String default_count;

    /**座位配置列表*/
    @SerializedName("config_pool_seat")
    public List<String> config_pool_seat;

}
