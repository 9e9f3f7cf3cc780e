package com.didichuxing.driver.broadorder.model;

import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 订单已被其他司机抢走的 push
 */
public class OrderStrived extends NBaseResponse {

    public String mOrderId;
    public String mMsg;
    public String mDriverInfo;
    /**
     * 是否是当前正在抢的订单的结果
     */
    public boolean mIsStriveResult;
}
