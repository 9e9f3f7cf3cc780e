package com.didichuxing.driver.orderflow.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.driver.orderflow.IOrderServingCallbacks;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.model.NOrderArrivedResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderBeginChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.garvidor.backend.DriverEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.BillFragment2;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Ending a trip the server wants confirmed: its intercept page asks, the driver's answer ends the trip with the fare,
 * and the bill page tells it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EndChargeHelperTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static <T> ResponseListener<T> into(AtomicReference<Object> result) {
        return new ResponseListener<T>() {
            @Override
            public void onSuccess(String tag, T response) {
                result.set(response);
            }

            @Override
            public void onError(String tag, NBaseResponse response) {
                result.set("error");
            }
        };
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void aJustStartedTripIsEndedAfterTheDriverConfirms() throws Exception {
        StandInBackend.startForApp();
        DriverEndpoints.offerOrder("ec-1", "tk-ec-1", "Central", "Airport");
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "ec-1";
        order.mStatus = 4;
        order.mStartTime = System.currentTimeMillis() / 1000;
        OrderCache.getInstance().putOrder(order);
        // the driver arrived and the passenger got in a moment ago
        AtomicReference<Object> step = new AtomicReference<>();
        new OrderFlowApi().arrived("ec-1", false, EndChargeHelperTest.<NOrderArrivedResponse>into(step));
        waitFor(() -> step.get() != null);
        step.set(null);
        new OrderFlowApi().beginCharge(order, EndChargeHelperTest.<NOrderBeginChargeResponse>into(step));
        waitFor(() -> step.get() != null);

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<Bundle> ended = new AtomicReference<>();
        new EndChargeHelper(page, new IOrderServingCallbacks.OrderServingCallback() {
            @Override
            public void onResult(Bundle bundle) {
                ended.set(bundle);
            }

            @Override
            public void onFailure(NBaseResponse response) {
            }
        }).endCharge("ec-1");
        AtomicReference<View> confirm = new AtomicReference<>();
        waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && confirm.get() == null) confirm.set(withText(d.getWindow().getDecorView(), "End trip"));
            }
            return confirm.get() != null;
        });
        confirm.get().performClick();

        waitFor(() -> ended.get() != null);
        NOrderEndChargeResponse fare = (NOrderEndChargeResponse) ended.get().getSerializable("params_end_charge_response");
        assertTrue(fare.total_fee.startsWith("10."));

        // the bill page tells the fare, and the tolls the driver types in are added to what is confirmed
        BillFragment2 bill = new BillFragment2();
        bill.setArguments(ended.get());
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bill).commitNow();
        waitFor(() -> withText(bill.getView(), fare.fee_txt) != null);
        assertNotNull(withText(bill.getView(), bill.getString(R.string.order_bill_confirm_fee, Double.parseDouble(fare.total_fee))));
        ((EditText) bill.getView().findViewById(R.id.value)).setText("5");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(withText(bill.getView(), bill.getString(R.string.order_bill_confirm_fee, Double.parseDouble(fare.total_fee) + 5)));
    }

    @Test
    public void aTollTypedWithASecondPointKeepsTheLastNumber() {
        NOrderEndChargeResponse.OrderFeeInfo toll = new NOrderEndChargeResponse.OrderFeeInfo();
        BillFragment2 bill = billWithAToll(toll, "ec-2");

        // the driver types 1.5 and then a second point
        EditText value = bill.getView().findViewById(R.id.value);
        for (String key : new String[] {"1", ".", "5", "."}) {
            value.getText().append(key);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.5", toll.fee_value);
        assertNotNull(withText(bill.getView(), bill.getString(R.string.order_bill_confirm_fee, 10.10 + 1.5)));
    }

    @Test
    public void aPointTypedFirstAndThenTooManyDecimalsLeavesZeroPoint() {
        NOrderEndChargeResponse.OrderFeeInfo toll = new NOrderEndChargeResponse.OrderFeeInfo();
        BillFragment2 bill = billWithAToll(toll, "ec-3");

        // the driver types a point, which becomes "0.", then pastes three decimals
        EditText value = bill.getView().findViewById(R.id.value);
        value.getText().append(".");
        value.getText().append("125");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.", value.getText().toString());
    }

    /** The bill page of a 10.10 fare with one editable toll row. */
    private static BillFragment2 billWithAToll(NOrderEndChargeResponse.OrderFeeInfo toll, String oid) {
        NOrderEndChargeResponse fare = new NOrderEndChargeResponse();
        fare.total_fee = "10.10";
        toll.fee_label = "Tolls";
        fare.bill_info = Collections.singletonList(toll);
        Bundle args = new Bundle();
        args.putSerializable("params_end_charge_response", fare);
        args.putString("params_oid", oid);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BillFragment2 bill = new BillFragment2();
        bill.setArguments(args);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bill).commitNow();
        return bill;
    }
}
