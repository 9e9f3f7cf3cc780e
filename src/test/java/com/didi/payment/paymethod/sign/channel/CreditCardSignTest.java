package com.didi.payment.paymethod.sign.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.login.store.LoginStore;
import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.payment.paymethod.open.PayMethodApi;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.garvidor.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Signing a credit card (channel 150) opens the add-card page; a card that was not added (the
 * page closed without RESULT_OK) comes back to the caller as not signed (-2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditCardSignTest {

    @Test
    public void cardSignOpensTheAddCardPageAndACancelIsNotSigned() throws Exception {
        StandInBackend.startForApp();
        // the signed-in driver's store, as the app sets it up at start
        LoginStore.ensureDiskCache(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Integer> codes = new ArrayList<>();
        SignParam param = new SignParam();
        param.channelId = 150;
        param.creditCardParam = new DidiAddCardData.Param();
        PayMethodApi.getInstance().sign(host, param, new SignCallback() {
            @Override
            public void onResult(int code, String msg, String paymentType) {
                codes.add(code);
            }

            @Override
            public void onClose() {
            }
        });

        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            started = shadowOf(host).getNextStartedActivityForResult();
        }
        assertEquals(CreditCardAddActivity.class.getName(), started.intent.getComponent().getClassName());

        shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, codes.size());
        assertTrue(codes.get(0) == -2);
    }
}
