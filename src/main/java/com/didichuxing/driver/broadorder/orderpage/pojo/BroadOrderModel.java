/*
 * Gson response for a broadcast-pool order, with the reply's "data" object parsed into
 * mBroadOrder.
 */
package com.didichuxing.driver.broadorder.orderpage.pojo;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 广播池订单
 */
public class BroadOrderModel extends NBaseResponse {

    @SerializedName("data")
    public BroadOrder mBroadOrder;
}
