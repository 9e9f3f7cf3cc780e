package com.didichuxing.driver.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.push.filter.GrabIntervalFilter;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.broadorder.util.BroadOrderUtil;
import com.didichuxing.driver.sdk.push.protobuf.DriverNewOrderComingReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderPushTest {

    @Test
    public void newOrderPushIsParsedFromWireBytes() {
        byte[] bytes = new DriverNewOrderComingReq.Builder()
                .oid("order-1").token("tk").type(2).is_zhipai_order(1).require_level(600)
                .oids(Arrays.asList("order-1", "order-2")).build().toByteArray();

        BroadOrder order = BroadOrderUtil.parseNewOrder(bytes);

        assertNotNull(order);
        assertEquals("order-1", order.mOid);
        assertEquals("tk", order.mPushToken);
        assertEquals(2, order.mType);
        assertEquals(1, order.mIsZhipaiOrder);
        assertEquals("600", order.mRequireLevel);
        assertEquals(Arrays.asList("order-1", "order-2"), order.mOids);
        // absent fields take the message defaults
        assertEquals("", order.mReceiveLevel);
        assertEquals(0, order.mComboType);
    }

    @Test
    public void orderWithinFiveSecondsOfAGrabIsDiscarded() throws Exception {
        GrabIntervalFilter filter = new GrabIntervalFilter();
        BroadOrder order = new BroadOrder();
        order.mOid = "order-2";

        // no grab yet: the order passes
        assertFalse(filter.shouldDiscard(order));

        BroadOrderConfig.getInstance().saveStriveOrderTime();
        Thread.sleep(20);
        assertTrue(filter.shouldDiscard(order));
    }
}
