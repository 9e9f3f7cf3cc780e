package com.garvidor.didi.gsui.broadorder.ordercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.driver.broadorder.BroadOrderDispatcher;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.login.LoginRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** A broadcast order opens the order card (BroadOrderActivity) with its addresses, map handle and grab button; grabbing asks the server for the order. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderActivityTest {

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // on the phone's screen, not pushed off it
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v.getGlobalVisibleRect(new Rect());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void orderCardShowsTheOrderAndGrabsIt() throws Exception {
        StandInBackend.startForApp();
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
        Application app = RuntimeEnvironment.getApplication();

        BroadOrder order = new BroadOrder();
        order.mOid = "o-77";
        order.mFrom = "Central Library";
        order.mTo = "Airport Terminal 1";
        order.mFromLat = 22.2803;
        order.mFromLng = 114.1888;
        order.mToLat = 22.3080;
        order.mToLng = 113.9185;
        order.mTWait = 15;
        BroadOrderDispatcher.getInstance().showBroadOrderPage(order);

        Intent page = shadowOf(app).getNextStartedActivity();
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(page, 0);
        assertEquals(BroadOrderActivity.class.getName(), found.get(0).activityInfo.name);
        page.setComponent(new ComponentName(app, BroadOrderActivity.class));
        BroadOrderActivity card = Robolectric.buildActivity(BroadOrderActivity.class, page).setup().get();
        settle(10);
        View root = card.getWindow().getDecorView();
        assertTrue(shows(root, "Central Library"));
        assertTrue(shows(root, "Airport Terminal 1"));
        // the map handle and the grab button read as words before the grab
        assertTrue(shows(root, "Show the map"));
        assertEquals("Grab", ((TextView) card.findViewById(R.id.grab_order_btn)).getText().toString());

        settle(30);
        card.findViewById(R.id.broad_order_show_order_grab_btn).performClick();
        settle(20);
        StandInBackend.Request strive = null;
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith("/dStriveOrder")) strive = r;
        }
        assertNotNull("grabbing asks the server for the order", strive);
        assertEquals("o-77", strive.param("oid", ""));
    }
}
