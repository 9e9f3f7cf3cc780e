package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 查询状态返回用的数据类
 *
 */
public class NOrderStateResponse extends NBaseResponse {

    /**
     * 订单状态
     */
    @SerializedName("order_status")
    public int order_status;

    /**
     * 航班异常标志 默认：0 取消：20
     */
    @SerializedName("flight_status")
    public int flight_status;
}
