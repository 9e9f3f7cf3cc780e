package com.didi.payment.paymethod.sign.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.login.store.LoginStore;
import com.didi.payment.creditcard.R;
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
 * page closed without RESULT_OK) comes back to the caller as not signed (-2). On the page an
 * invalid number can't be submitted; a valid card is bound by the server and comes back signed (0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditCardSignTest {

    private final List<Integer> codes = new ArrayList<>();
    private FragmentActivity host;

    /** Signs channel 150; returns the add-card page it started for a result. */
    private ShadowActivity.IntentForResult sign() throws Exception {
        StandInBackend.startForApp();
        // the signed-in driver's store, as the app sets it up at start
        LoginStore.ensureDiskCache(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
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
        return started;
    }

    @Test
    public void cardSignOpensTheAddCardPageAndACancelIsNotSigned() throws Exception {
        ShadowActivity.IntentForResult started = sign();
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, codes.size());
        assertTrue(codes.get(0) == -2);
    }

    @Test
    public void anInvalidNumberCantBeSubmittedAndAValidCardIsAdded() throws Exception {
        ShadowActivity.IntentForResult started = sign();
        CreditCardAddActivity page = Robolectric.buildActivity(CreditCardAddActivity.class, started.intent).setup().get();
        settle();
        View commit = page.findViewById(R.id.btn_commit);
        ((EditText) page.findViewById(R.id.et_card)).setText("4111111111111112");
        ((EditText) page.findViewById(R.id.et_date)).setText("12/30");
        ((EditText) page.findViewById(R.id.et_cvv)).setText("123");
        assertFalse(commit.isEnabled());

        ((EditText) page.findViewById(R.id.et_card)).setText("4111111111111111");
        assertTrue(commit.isEnabled());
        commit.performClick();
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            settle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(0), codes.get(0));
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
