package com.didichuxing.driver.broadorder.model;

import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 乘客取消订单的 push
 */
public class OrderCancelled extends NBaseResponse {

    public String mOrderId;
    public String mMsg;
    /**
     * 是否是当前正在抢的订单的结果
     */
    public boolean mIsStriveResult;
}
