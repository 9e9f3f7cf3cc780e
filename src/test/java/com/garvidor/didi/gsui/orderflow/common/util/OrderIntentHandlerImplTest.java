package com.garvidor.didi.gsui.orderflow.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.garvidor.didi.gsui.orderflow.orderrunning.OrderServingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderIntentHandlerImplTest {

    @Test
    public void grabbedOrderOpensTheServingPageWithItsParams() {
        Application app = RuntimeEnvironment.getApplication();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "oid-7";
        Bundle params = new Bundle();
        params.putBoolean("params_gopick_new_order", true);
        Intent grab = new Intent().putExtra("new_order_params_needed", params);

        new OrderIntentHandlerImpl().handleOrderIntent(order, grab);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderServingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("oid-7", started.getStringExtra("params_oid"));
        assertEquals(true, started.getBundleExtra("new_order_params_needed").getBoolean("params_gopick_new_order"));
    }
}
