package com.didichuxing.driver.broadorder.orderpage.dealrate;

import android.os.Bundle;

import com.didichuxing.driver.broadorder.orderpage.pojo.NAssignDealRate;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 成交率展示Presenter子类实现
 */
interface DealRateCallback {

    /**
     * 展示DealRate信息回调函数
     */
    void onDealRateLoaded(NAssignDealRate nAssignDealRate);

    /**
     * 加载DealRate信息失败回调函数
     */
    void onDealRateFailed(NBaseResponse nBaseResponse);

    /**
     * 提取订单ID函数
     *
     * @return 要提起的订单ID
     */
    String extractOrderId(Bundle bundle);
}
