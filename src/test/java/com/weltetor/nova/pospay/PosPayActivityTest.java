package com.weltetor.nova.pospay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garvidor.backend.PayEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.backend.Trips;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The POS pay screen for a trip's trade the cashier server prepaid at the terminal (channel 309)
 * shows the order and amount and polls the pay status every 5 s; it stays open while the terminal
 * says "waiting" and ends paid once the customer has paid the order there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosPayActivityTest {

    /** Lets the screen's clock run (up to the time given) until the condition holds. */
    private static void runUntil(Duration time, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (long waited = 0; waited < time.toMillis() && !condition.call(); waited += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    @Test
    public void pollsUntilTheCustomerHasPaid() throws Exception {
        Trips.ended("o-pos-7", 3);
        JsonObject pos = JsonParser.parseString(Trips.prepay("o-pos-7", 309)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("prepay_info");
        final String trade = pos.get("out_trade_id").getAsString();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PosPayParams params = new PosPayParams();
        params.orderId = pos.get("phx_order_id").getAsString();
        params.outTradeId = trade;
        params.payAmount = Integer.parseInt(pos.get("pay_amount").getAsString());
        params.qrCode = pos.get("qr_code").getAsString();
        PosPayLauncher.start(host, params, new PayResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onCancel() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        PosPayActivity screen = Robolectric.buildActivity(PosPayActivity.class, started).setup().get();

        assertEquals("o-pos-7", ((TextView) screen.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("13.00元", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());

        // first poll at 5 s: the customer has not paid, the screen stays
        runUntil(Duration.ofSeconds(9), () -> polls(trade) >= 1);
        assertTrue(polls(trade) >= 1);
        runUntil(Duration.ofSeconds(1), () -> false);
        assertFalse(screen.isFinishing());

        // the customer pays at the terminal; the next poll finds it and the screen ends paid
        assertEquals("13.00", PayEndpoints.payAtTerminal("o-pos-7"));
        runUntil(Duration.ofSeconds(15), screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static int polls(String outTradeId) {
        int n = 0;
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith("/getPayStatus") && outTradeId.equals(r.params.get("out_trade_id"))) {
                n++;
            }
        }
        return n;
    }
}
