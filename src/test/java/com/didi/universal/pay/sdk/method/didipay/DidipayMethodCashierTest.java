package com.didi.universal.pay.sdk.method.didipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity;
import com.garvidor.backend.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The unified cashier's in-app password channel (166): the cashier server prepays it, DidipayMethod
 * opens the password sheet with the order and cards, a wrong password shows the server's error and
 * the right one pays; the cashier then finds the order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class DidipayMethodCashierTest {

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
    }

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
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(View root, String password) {
        for (char c : password.toCharArray()) {
            findText(root, String.valueOf(c)).performClick();
        }
    }

    @Test
    public void theCashierPaysThroughThePasswordSheet() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UniversalDispatchActivity.class);
        open.putExtra("universal_pay_params", "{\"outTradeId\":\"trade-ddpay-1\"}");
        Activity dispatch = Robolectric.buildActivity(UniversalDispatchActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toCashier = shadowOf(dispatch).getNextStartedActivityForResult().intent;
        final UniversalPaymentActivity cashier = Robolectric.buildActivity(UniversalPaymentActivity.class, toCashier)
                .setup().get();
        final View screen = cashier.getWindow().getDecorView();
        waitFor(() -> findText(screen, "DiDi Pay") != null);

        findText(screen, "DiDi Pay").performClick();
        waitFor(() -> lastRequest("/unipay/cashier/getPayInfo").contains("\"channel_id\":166")
                && findText(screen, "Pay 10.00") != null);
        findText(screen, "Pay 10.00").performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toSheet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DidipayMainActivity.class.getName(), toSheet.getComponent().getClassName());
        assertTrue(lastRequest("/unipay/cashier/prepay").contains("\"channel_id\":166"));

        final Activity sheet = Robolectric.buildActivity(DidipayMainActivity.class, toSheet).setup().get();
        final View root = sheet.getWindow().getDecorView();
        final View payButton = sheet.findViewById(com.didi.didipay.R.id.didipay_main_paybtn);
        waitFor(() -> payButton.isShown() && payButton.isEnabled());
        assertNotNull(findText(root, "招商银行储蓄卡 (1234)"));
        payButton.performClick();
        waitFor(() -> findText(root, "1") != null);
        type(root, "111111");
        waitFor(() -> findText(root, "支付密码错误，请重试") != null);

        findText(root, sheet.getString(com.didi.didipay.R.string.didipay_error_reinput)).performClick();
        type(root, "135790");
        String success = cashier.getString(com.didi.universal.pay.onecar.R.string.universal_pay_success);
        waitFor(() -> findText(screen, success) != null);
        assertTrue(lastRequest("/unipay/cashier/getPayStatus").contains("trade-ddpay-1"));
    }

    /** The body of the last request the cashier server got at this path. */
    private static String lastRequest(String path) {
        String last = "";
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith(path)) {
                last = r.body;
            }
        }
        return last;
    }
}
