package com.didi.nav.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.OrderTravelFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The order page (OrderTravelFragment) as the app opens it, for the nav tests. */
public final class OrderPage {

    private OrderPage() {
    }

    /**
     * With the driver at (lat, lng), the current order (from 39.90,116.30 to 39.95,116.45) gets its
     * page, which the status broadcast then moves to the order's stage; returns the page's content view.
     */
    public static View open(double lat, double lng, String oid, int status, int carpool, int comboType) {
        locate(lat, lng);
        return open(oid, status, carpool, comboType);
    }

    /** The same before the phone has any fix. */
    public static View open(String oid, int status, int carpool, int comboType) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = status;
        order.mIsCarPool = carpool;
        order.mComboType = comboType;
        order.mFromLat = 39.90;
        order.mFromLng = 116.30;
        order.mToLat = 39.95;
        order.mToLng = 116.45;
        OrderCache.getInstance().setCurrentOrder(order);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderTravelFragment()).commitNow();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("action_order_status_changed").putExtra("params_oid", oid));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(android.R.id.content);
    }

    /** A GPS fix at (lat, lng), as the location SDK hands it to its listeners. */
    public static void locate(double lat, double lng) {
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication())
                .deliverLocation(new DIDILocation(lat, lng, 0, 5f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
    }

    /** The first view of the type in the tree under v. */
    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type);
                if (r != null) return r;
            }
        }
        return null;
    }
}
