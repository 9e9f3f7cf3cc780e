package com.didi.payment.paymethod.sign.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.login.store.LoginStore;
import com.didi.payment.paymethod.open.PayMethodApi;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.garvidor.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Signing Alipay withholding (channel 134): the server hands out the Alipay sign page, the app
 * opens it in Alipay, and when the user comes back the server's sign state is the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlipaySignTest {

    private static final String SIGN_URL = "alipays://platformapi/startapp?appId=60000157&sign=a1b2c3";

    private final List<Integer> codes = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;

    /** The withhold server: it hands out the Alipay sign page; the user has not signed there. */
    private static void alipayServer() throws Exception {
        StandInBackend.startForApp();
        StandInBackend.register("/web_wallet/passenger/withholdSign", r -> "{\"errNo\":0,\"newSignUrl\":\""
                + SIGN_URL + "\",\"downLoadUrl\":\"https://d.alipay.example\"}");
        StandInBackend.register("/web_wallet/passenger/withholdPollingQuery",
                r -> "{\"errNo\":10610,\"errMsg\":\"尚未签约\"}");
        LoginStore.ensureDiskCache(RuntimeEnvironment.getApplication());
    }

    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    private void sign() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        SignParam param = new SignParam();
        param.channelId = 134;
        PayMethodApi.getInstance().sign(host, param, new SignCallback() {
            @Override
            public void onResult(int code, String msg, String paymentType) {
                codes.add(code);
            }

            @Override
            public void onClose() {
            }
        });
    }

    /** The page the host started, waiting for the server's answer. */
    private Intent startedPage() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            settle();
            started = shadowOf(host).getNextStartedActivity();
        }
        return started;
    }

    private void waitForResults(int count) throws InterruptedException {
        for (int i = 0; i < 100 && codes.size() < count; i++) {
            settle();
        }
    }

    @Test
    public void comingBackFromAlipayWithoutSigningIsNotSigned() throws Exception {
        alipayServer();
        installAlipay();
        sign();
        Intent alipay = startedPage();
        assertNotNull(alipay);
        assertEquals(SIGN_URL, alipay.getDataString());

        // the user leaves Alipay without signing and comes back to the app
        controller.pause().stop().restart().start().resume();
        waitForResults(1);
        assertEquals("the server's sign state is the result", 1, codes.size());
        assertEquals(Integer.valueOf(10610), codes.get(0));
    }

    @Test
    public void withoutAlipayTheSignEndsAtNotInstalled() throws Exception {
        alipayServer();
        sign();
        waitForResults(1);
        assertEquals(Integer.valueOf(-6), codes.get(0));

        // the user goes to another app (to get Alipay) and comes back
        controller.pause().stop().restart().start().resume();
        waitForResults(2);
        assertEquals("no second result for a sign that never started", 1, codes.size());
        for (StandInBackend.Request r : StandInBackend.received()) {
            assertFalse(r.path.endsWith("/withholdPollingQuery"));
        }
    }

    @Test
    public void anAlipayThatCantOpenTheSignPageEndsTheSignAsFailed() throws Exception {
        alipayServer();
        installAlipay();
        // this Alipay has no page for the sign link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        sign();
        waitForResults(1);
        assertEquals("the caller hears of the failure", 1, codes.size());
        assertEquals(Integer.valueOf(-9999999), codes.get(0));
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
