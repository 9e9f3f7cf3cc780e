package com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.garvidor.didi.gsui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The navigation card of a carpool trip: once the passenger is aboard it names the destination beside the message button and drops the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PassengerInfoNavCarpoolViewTest {

    @Test
    public void aboardTheCardShowsTheDestinationAndLaysOut() {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "cp-4";
        order.mIsCarPool = 1;
        order.mStatus = 4;
        order.mFromName = "Central";
        order.mToName = "Airport Terminal 1 Departures";
        OrderCache.getInstance().setCurrentOrder(order);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PassengerInfoNavCarpoolView card = new PassengerInfoNavCarpoolView(activity);
        activity.setContentView(card);

        card.refreshOrder();
        card.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        card.layout(0, 0, 320, card.getMeasuredHeight());

        TextView address = card.findViewById(R.id.go_some_addr_tv);
        assertTrue(address.getText().toString().endsWith("Departures"));
        assertEquals(View.GONE, card.findViewById(R.id.layout_call_phone).getVisibility());
        assertTrue(address.getRight() <= card.findViewById(R.id.layout_call_im).getLeft());
    }
}
