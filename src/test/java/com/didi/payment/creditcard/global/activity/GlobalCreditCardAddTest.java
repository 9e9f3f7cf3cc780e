package com.didi.payment.creditcard.global.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.didi.one.login.store.LoginStore;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.garvidor.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The global add-card page refuses a number that fails the card checks (it sends nothing) and has
 * the server bind a valid card, then ends with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalCreditCardAddTest {

    @Test
    public void anInvalidNumberIsRefusedAndAValidCardIsAdded() throws Exception {
        StandInBackend.startForApp();
        LoginStore.ensureDiskCache(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalCreditCardAddActivity.class)
                .putExtra("SIGN_PARAM", new SignCardParam());
        GlobalCreditCardAddActivity page = Robolectric.buildActivity(GlobalCreditCardAddActivity.class, intent).setup().get();
        settle(10);
        ((EditText) page.findViewById(R.id.et_card)).setText("5555555555554445");
        ((EditText) page.findViewById(R.id.et_date)).setText("12/30");
        ((EditText) page.findViewById(R.id.et_cvv)).setText("123");
        page.findViewById(R.id.btn_commit).performClick();
        settle(5);
        assertEquals(page.getString(R.string.one_payment_creditcard_global_error_cardnumber), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.et_card)).setText("5555555555554444");
        page.findViewById(R.id.btn_commit).performClick();
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            settle(1);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
