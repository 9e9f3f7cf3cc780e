/*
 * Base response that adds an order status, which stays -1 when the JSON has no "status" key.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

public class NOrderBaseResponse extends NBaseResponse {


    //订单状态, 当出现未定义错误码时会返回这个字段不是-1, 自建字段
    @SerializedName("status")
    public int mStatus = -1;
}
