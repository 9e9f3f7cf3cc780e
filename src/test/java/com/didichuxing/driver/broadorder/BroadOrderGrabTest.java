package com.didichuxing.driver.broadorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didichuxing.driver.broadorder.orderpage.order.OrderManager;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.model.NSetOnlineStatusResponse;
import com.didichuxing.driver.homepage.rpc.SetOnlineStatusRpc;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.push.protobuf.DriverNewOrderComingReq;
import com.didichuxing.driver.sdk.push.protobuf.PushMessageType;
import com.garvidor.backend.DriverEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.gsui.broadorder.ordercard.view.GrabOrderButton;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okio.ByteString;

/**
 * A broadcast order pushed to an online driver opens the order page; grabbing it wins the order, whose
 * serving page opens next.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderGrabTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void goOnline() throws Exception {
        final AtomicReference<Integer> errno = new AtomicReference<>();
        new SetOnlineStatusRpc().setOnlineStatus(1, 0, 0, new ResponseListener<NSetOnlineStatusResponse>() {
            @Override
            public void onSuccess(String tag, NSetOnlineStatusResponse data) {
                errno.set(data == null ? -2 : data.getErrno());
            }

            @Override
            public void onError(String tag, NBaseResponse error) {
                errno.set(-3);
            }
        });
        waitFor(() -> errno.get() != null);
        ListenModeManager.getInstance().syncOnlineStatus();
        waitFor(ListenModeManager.getInstance()::isOnline);
        // the home page fetches the driver's listen settings
        ListenModeManager.getInstance().fetchListenMode(null);
        waitFor(() -> OrderSettings.getInstance().getOrderAssignGrab() == 0);
    }

    @Test
    public void aPushedOrderOpensTheOrderPageAndWinningItOpensItsServingPage() throws Exception {
        StandInBackend.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        goOnline();
        DriverEndpoints.offerOrder("order-300", "tk-300", "Central", "Airport");
        // no order was won in the last 5 s (GrabIntervalFilter; another test in this process may have)
        long sinceGrab = System.currentTimeMillis() - BroadOrderConfig.getInstance().getStriveOrderTime();
        if (sinceGrab < 5100) {
            Thread.sleep(5100 - sinceGrab);
        }

        byte[] order = new DriverNewOrderComingReq.Builder().oid("order-300").token("tk-300").build().toByteArray();
        byte[] push = new PushMsg.Builder().type(PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue())
                .payload(ByteString.of(order)).build().toByteArray();
        PushClient.getClient().deliver(MsgType.kMsgTypeAppPushMessageReq.getValue(), push);

        // the order passes the filters, its card is pulled and the order page is asked for
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && (app.getPackageName() + ".intent.action.BROAD_ORDER").equals(shadowOf(app).peekNextStartedActivity().getAction()));
        Intent pageIntent = shadowOf(app).getNextStartedActivity();
        String pageClass = app.getPackageManager().resolveActivity(pageIntent, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(pageClass), pageIntent).setup().get();

        waitFor(() -> find(page.getWindow().getDecorView(), GrabOrderButton.class) != null);
        View grab = find(page.getWindow().getDecorView(), GrabOrderButton.class);
        // the button is held for the forbid seconds, then the driver may grab
        for (int s = 0; s < 10 && !OrderManager.getInstance().getOrderModel().isCountingDown(); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        grab.performClick();

        // the grab reaches the server first, so the driver wins the order and the page closes
        waitFor(page::isFinishing);
        assertTrue(BroadOrderConfig.getInstance().getStriveOrderTime() > 0);
        assertTrue(StandInBackend.received().stream().anyMatch(
                r -> r.path.endsWith("/dStriveOrder") && "order-300".equals(r.param("oid", ""))));

        // the won order's details are fetched and its serving page opens
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith(".OrderServingActivity")
                    && "order-300".equals(next.getStringExtra("params_oid"));
        });
    }
}
