package com.didichuxing.driver.orderflow.common.net.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.didichuxing.driver.orderflow.common.net.model.OrderDetailResponse;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An order detail with its travel list: the serving order and the cached one are one order, so a status change reaches both. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderDetailRequestCallbackTest {

    @Test
    public void theCurrentOrderIsTheCachedOrderOfItsTravel() {
        long now = System.currentTimeMillis() / 1000;
        String order = "{\"oid\":\"d-1\",\"status\":1,\"is_carpool\":1,\"travel_id\":\"t-1\",\"setuptime\":" + now + "}";
        OrderDetailResponse response = new Gson().fromJson(
                "{\"errno\":0,\"order_detail\":" + order + ",\"travel_list\":[" + order + "]}", OrderDetailResponse.class);

        new OrderDetailRequestCallback<OrderDetailResponse>("d-1") {
        }.onSuccess("dOrderDetail", response);

        assertSame(OrderCache.getInstance().getOrder("d-1"), OrderCache.getInstance().getCurrentOrder());
        OrderCache.getInstance().updateStatus("d-1", 2);
        assertEquals(2, OrderCache.getInstance().getCurrentOrder().mStatus);
    }
}
