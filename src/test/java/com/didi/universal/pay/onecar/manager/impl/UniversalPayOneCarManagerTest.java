package com.didi.universal.pay.onecar.manager.impl;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.universal.pay.onecar.manager.OneCarManager;
import com.didi.universal.pay.onecar.manager.UniversalPayPsngerManagerFactory;
import com.didi.universal.pay.onecar.view.onecar.UniversalPayOneCarView;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.garvidor.backend.StandInBackend;
import com.garvidor.backend.Trips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bill cashier view (new pay view): a pay method the user picks there goes to the cashier server
 * as the chosen channel.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalPayOneCarManagerTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static StandInBackend.Request lastPayInfo(String oid) {
        StandInBackend.Request last = null;
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith("/unipay/cashier/getPayInfo") && r.body.contains("\"oid\":\"" + oid + "\"")) {
                last = r;
            }
        }
        return last;
    }

    @Test
    public void aPickedMethodBecomesTheChosenChannel() throws Exception {
        Trips.ended("oid-onecar-1", 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final UniversalPayOneCarView view = new UniversalPayOneCarView(host);
        host.setContentView(view);
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "oid-onecar-1";
        OneCarManager manager = UniversalPayPsngerManagerFactory.getOneCarManager(host, params, view);
        manager.getBusinessManager().doGetPayInfo();
        waitFor(() -> findText(view, "Alipay") != null);

        View row = findText(view, "Alipay");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        waitFor(() -> lastPayInfo("oid-onecar-1").body.contains("\"channel_id\":128"));
        assertNotNull(findText(view, "Alipay"));
    }
}
