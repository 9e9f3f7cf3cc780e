package com.garmetro.finance.dcep;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.login.store.LoginStore;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garvidor.backend.PayEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.backend.Trips;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DCEP wallet sheet as a pay method starts it (DcepTask.pay) for the order the cashier server
 * prepaid for a trip: a trip within the wallets' password-free limit pays at once; a dearer one
 * needs the SMS code sent to the wallets' phone, refuses a wrong code and pays with the one sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DcepPayTest {

    /** The phone the stand-in's wallets are registered to. */
    private static final String WALLET_PHONE = "13800000000";

    private final int[] results = new int[3]; // success, failed, cancel

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
        // the signed-in driver's store, as the app sets it up at start
        LoginStore.ensureDiskCache(RuntimeEnvironment.getApplication());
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

    /** The trip's trade prepaid with DCEP (channel 302): the sheet opened on the order the cashier server gave. */
    private DcepPayInfoActivity startPay(String oid, int minutesAboard) throws Exception {
        Trips.ended(oid, minutesAboard);
        JsonObject model = JsonParser.parseString(Trips.prepay(oid, 302)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("prepay_info").getAsJsonObject("DCEPModel");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DcepPayParams params = new DcepPayParams.Builder("token-1", model.get("payTicket").getAsString(),
                model.get("merchantId").getAsString(), model.get("orderNo").getAsString(), "302")
                .setCityId("1").setLat("39.9").setLng("116.4").build();
        DcepTask.getInstance().pay(host, params, new DcepTask.CallBack() {
            @Override
            public void onSuccess() {
                results[0]++;
            }

            @Override
            public void onFailed() {
                results[1]++;
            }

            @Override
            public void onCancel() {
                results[2]++;
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DcepPayInfoActivity.class.getName(), started.getComponent().getClassName());
        final DcepPayInfoActivity sheet = Robolectric.buildActivity(DcepPayInfoActivity.class, started).setup().get();
        waitFor(() -> {
            View button = sheet.findViewById(R.id.pay_button);
            return button != null && button.isEnabled() && sheet.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE;
        });
        return sheet;
    }

    private static void enterCode(Dialog dialog, String code) {
        ViewGroup codeView = dialog.findViewById(R.id.verify_code_view);
        int digit = 0;
        for (int i = 0; i < codeView.getChildCount() && digit < code.length(); i++) {
            View child = codeView.getChildAt(i);
            if (child instanceof EditText) {
                EditText box = (EditText) child;
                box.requestFocus();
                box.setText(String.valueOf(code.charAt(digit++)));
            }
        }
    }

    @Test
    public void passwordFreeOrderPays() throws Exception {
        // ended at once: 10.00, within the limit
        DcepPayInfoActivity sheet = startPay("dcep-free-1", 0);

        sheet.findViewById(R.id.pay_button).performClick();
        waitFor(() -> results[0] == 1);

        assertEquals(0, results[1]);
        assertEquals(0, results[2]);
    }

    @Test
    public void codedOrderRefusesWrongCodeAndPaysWithTheSentOne() throws Exception {
        // two minutes aboard: 12.00, over the limit
        DcepPayInfoActivity sheet = startPay("dcep-code-1", 2);

        sheet.findViewById(R.id.pay_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && PayEndpoints.sentSms(WALLET_PHONE) != null);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        String sent = PayEndpoints.sentSms(WALLET_PHONE);
        String wrong = sent.equals("000000") ? "111111" : "000000";

        enterCode(dialog, wrong);
        final TextView state = dialog.findViewById(R.id.state_textView);
        waitFor(() -> state.getVisibility() == View.VISIBLE && state.getText().length() > 0);
        assertEquals("验证码错误", state.getText().toString());
        assertEquals(0, results[0]);

        enterCode(dialog, sent);
        waitFor(() -> results[0] == 1);
        assertEquals(0, results[1]);
        assertTrue(results[2] == 0);
    }

    @Test
    public void aCodeDialogNamingNoPhoneStillSendsTheTypedCode() throws Exception {
        DcepPayInfoActivity sheet = startPay("dcep-code-2", 2);
        // the prepay asked for an SMS code but named no phone it went to
        DcepPrepayResponse.SecurityInfo security = new DcepPrepayResponse.SecurityInfo();
        security.securityType = 1;
        security.info = new HashMap<>();
        sheet.pay(security, "wallet-1", "ICBC", "ICBC");
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // no code was sent for this order, so the server refuses the one typed
        enterCode(dialog, "000000");
        final TextView state = dialog.findViewById(R.id.state_textView);
        waitFor(() -> state.getVisibility() == View.VISIBLE && state.getText().length() > 0);
        assertEquals("验证码错误", state.getText().toString());
    }
}
