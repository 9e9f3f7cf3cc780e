/*
 * Gson model for voice prompts: one OrderPlayTip for the running order and a list for combined
 * orders, each null when its key is missing.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.List;

public class NRunningOrderResponse extends NBaseResponse {

    /**进行中订单的播报信息*/
    @SerializedName("running")
    public OrderPlayTip mRunning;

    /**合单的播报信息*/
    @SerializedName("combine")
    public List<OrderPlayTip> mCombineList;

}
