package com.garvidor.didi.gsui.orderflow.orderrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.didi.nav.sdk.OrderPage;
import com.didi.nav.sdk.common.widget.full.NavFullView;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.login.LoginRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The trip in progress: the order's pick-up shows and its destination is on the passenger card; sliding the bottom bar (and confirming, away from the pick-up) reports arrival. */
@RunWith(RobolectricTestRunner.class)
public class OrderServingActivityTest {

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static SeekBar seekBar(View v) {
        if (v instanceof SeekBar) return (SeekBar) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SeekBar s = seekBar(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    private static View button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void showsTheTripAndSlidingReportsArrival() throws Exception {
        StandInBackend.startForApp();
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
        // The grabbed order, as the order detail puts it in the cache.
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-77";
        order.mStatus = 1;
        order.mStartTime = System.currentTimeMillis() / 1000;
        order.mFromName = "Central Library";
        order.mToName = "Airport Terminal 1";
        order.mFromLat = 22.2803;
        order.mFromLng = 114.1888;
        order.mToLat = 22.3080;
        order.mToLng = 113.9185;
        OrderCache.getInstance().putOrder(order);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderServingActivity.class)
                .putExtra("params_oid", "o-77");
        OrderServingActivity page = Robolectric.buildActivity(OrderServingActivity.class, intent).setup().get();
        settle(20);
        View root = page.getWindow().getDecorView();
        assertTrue(shows(root, "Central Library"));
        // the map fills the page, with the slide bar at its bottom
        int[] slideAt = new int[2];
        page.findViewById(R.id.slide_btn).getLocationInWindow(slideAt);
        assertEquals(root.getHeight(), slideAt[1] + page.findViewById(R.id.slide_btn).getHeight());
        // the navigation panel starts below the title bar, not behind it
        View titleBar = (View) page.findViewById(R.id.titlebar_left_back).getParent().getParent();
        int[] titleAt = new int[2];
        int[] panelAt = new int[2];
        titleBar.getLocationInWindow(titleAt);
        OrderPage.find(root, NavFullView.class).getLocationInWindow(panelAt);
        assertTrue(panelAt[1] >= titleAt[1] + titleBar.getHeight());
        // with the map up the passenger card is in its navigation form; the full card holds the destination
        assertEquals("Airport Terminal 1", ((TextView) page.findViewById(R.id.txt_to)).getText().toString());

        SeekBar slider = seekBar(page.findViewById(R.id.slide_btn));
        slider.setProgress(100);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        settle(5);
        // The driver is not at the pick-up yet: the app asks before it reports arrival.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        button(warning.getWindow().getDecorView(), page.getString(R.string.confirm_arrive)).performClick();
        settle(20);
        StandInBackend.Request arrived = null;
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith("/dArrived")) arrived = r;
        }
        assertNotNull("arrival goes to the server", arrived);
        assertEquals("o-77", arrived.param("oid", ""));
    }

    @Test
    public void aStationCarpoolTripOpens() throws Exception {
        StandInBackend.startForApp();
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "st-5";
        order.mTravelId = "tr-5";
        order.mIsCarPool = 2;
        order.mStatus = 1;
        order.mStartTime = System.currentTimeMillis() / 1000;
        order.mFromName = "Central Library";
        order.mToName = "Railway Station";
        OrderCache.getInstance().putOrder(order);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderServingActivity.class)
                .putExtra("params_oid", "st-5");
        OrderServingActivity page = Robolectric.buildActivity(OrderServingActivity.class, intent).setup().get();
        settle(20);
        assertTrue(shows(page.getWindow().getDecorView(), "Central Library"));
    }
}
