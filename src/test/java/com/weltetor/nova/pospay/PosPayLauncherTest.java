package com.weltetor.nova.pospay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/**
 * A POS pay the terminal never confirmed (the pay screen closes without RESULT_OK) reaches the
 * caller as onCancel, never as onSuccess.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosPayLauncherTest {

    @Test
    public void unpaidResultIsReportedAsCancel() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] result = new int[2];
        PosPayParams params = new PosPayParams();
        params.orderId = "o-1";
        params.outTradeId = "t-1";
        params.payAmount = 1234;
        params.qrCode = "pos://t-1";
        PosPayLauncher.start(host, params, new PayResultCallback() {
            @Override
            public void onSuccess() {
                result[0]++;
            }

            @Override
            public void onCancel() {
                result[1]++;
            }
        });
        Robolectric.flushForegroundThreadScheduler();

        ShadowActivity shadow = Shadows.shadowOf(host);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(PosPayActivity.class.getName(), started.intent.getComponent().getClassName());
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());

        assertEquals(0, result[0]);
        assertEquals(1, result[1]);
    }

    @Test
    public void turningThePhoneOpensThePayScreenOnce() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PosPayParams params = new PosPayParams();
        params.orderId = "o-1";
        params.qrCode = "pos://t-1";
        PosPayLauncher.start(controller.get(), params, null);
        Robolectric.flushForegroundThreadScheduler();
        controller.recreate();
        Robolectric.flushForegroundThreadScheduler();

        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(PosPayActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }
}
