package com.didi.universal.pay.onecar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.onehybrid.FusionConfig;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.pay.activity.HummerGeneralPayActivity;
import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.sdk.hybrid.HybridActivity;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import com.didichuxing.driver.sdk.hybrid.module.PayModule;
import com.garvidor.backend.StandInBackend;
import com.garvidor.backend.Trips;
import com.garmetro.finance.dcep.DcepPayInfoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A driver web page calls uniPay through the web bridge (PayModule → com.didi.api.UniversalPayAPI →
 * the cashier's UniversalPayAPI); the dispatch screen opens the native cashier with the order's bill
 * (the fare of its trip) and pay methods from the cashier server; with the remote switch on, the
 * Hummer cashier pays it with the DCEP wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class UniPayCashierTest {

    private HybridActivity page;
    private UniversalDispatchActivity dispatch;
    private Intent toDispatch;
    private Intent toCashier;

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
        FusionEngine.init(RuntimeEnvironment.getApplication(), new FusionConfig.Builder().build());
        FusionEngine.registerModule(PayModule.class.getAnnotation(HybridRoute.class).path(), PayModule.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class);
        open.putExtra("webview_url", "https://page.example/trip/pay.html");
        page = Robolectric.buildActivity(HybridActivity.class, open).setup().get();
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

    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && view.isShown()) {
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

    /** The page calls uniPay for the trade; returns the cashier screen the dispatch screen opened. */
    private UniversalPaymentActivity uniPay(String outTradeId) throws Exception {
        return uniPay(outTradeId, "WeChat Pay");
    }

    private UniversalPaymentActivity uniPay(String outTradeId, final String shown) throws Exception {
        FusionWebView webView = page.getWebView();
        webView.getJavascriptBridge().invokeNative("PayModule", "uniPay",
                "[{\"out_trade_id\":\"" + outTradeId + "\"}]", "cb-pay");
        shadowOf(Looper.getMainLooper()).idle();

        toDispatch = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(UniversalDispatchActivity.class.getName(), toDispatch.getComponent().getClassName());
        dispatch = Robolectric.buildActivity(UniversalDispatchActivity.class, toDispatch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        toCashier = shadowOf(dispatch).getNextStartedActivityForResult().intent;
        assertEquals(UniversalPaymentActivity.class.getName(), toCashier.getComponent().getClassName());
        final UniversalPaymentActivity cashier = Robolectric.buildActivity(UniversalPaymentActivity.class, toCashier)
                .setup().get();
        waitFor(() -> findText(cashier.getWindow().getDecorView(), shown) != null);
        return cashier;
    }

    @Test
    public void uniPayFromTheWebPageOpensTheCashierWithTheBillAndMethods() throws Exception {
        // the trip of the order: two minutes aboard
        Trips.ended("trade-301", 2);
        UniversalPaymentActivity cashier = uniPay("trade-301");
        View screen = cashier.getWindow().getDecorView();

        assertNotNull(findText(screen, "12.00"));
        for (String method : new String[]{"Balance", "WeChat Pay", "Alipay", "QQ Wallet"}) {
            assertNotNull(method, findText(screen, method));
        }
        assertNotNull(lastRequest("/unipay/cashier/getPayInfo", "trade-301"));
    }

    @Test
    public void aChosenMethodIsPrepaidAndHandedToItsChannel() throws Exception {
        Trips.ended("trade-302", 0);
        final UniversalPaymentActivity cashier = uniPay("trade-302");
        final View screen = cashier.getWindow().getDecorView();
        // the server's choice is the marked method
        assertTrue(findText(screen, "WeChat Pay").isSelected());
        assertFalse(findText(screen, "Alipay").isSelected());

        findText(screen, "Alipay").performClick();
        waitFor(() -> lastRequest("/unipay/cashier/getPayInfo", "trade-302").body.contains("\"channel_id\":128")
                && findText(screen, "Alipay …") == null && findText(screen, "Pay 10.00") != null);
        assertTrue(findText(screen, "Alipay").isSelected());
        assertFalse(findText(screen, "WeChat Pay").isSelected());
        findText(screen, "Pay 10.00").performClick();

        // the cashier server prepays Alipay; the Alipay app (a stand-in) is left by the user
        waitFor(() -> lastRequest("/unipay/cashier/prepay", "trade-302") != null
                && lastRequest("/unipay/cashier/prepay", "trade-302").body.contains("\"channel_id\":128")
                && findText(screen, "Pay 10.00") != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the Alipay channel ran the Alipay SDK, whose answer was "user backed out" (6001)
        boolean alipayAnswered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AliPayMethod")) {
            alipayAnswered |= item.msg.contains("resultStatus:6001");
        }
        assertTrue(alipayAnswered);
        // a user who backed out of Alipay is back on the cashier: no error, not paid, nothing polled
        assertNotNull(findText(screen, "Alipay"));
        assertNull(lastRequest("/unipay/cashier/getPayStatus", "trade-302"));
        assertNull(shadowOf(page.getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void anUnpaidThirdPartyIsReportedNotPaidToThePage() throws Exception {
        Trips.ended("trade-303", 0);
        final UniversalPaymentActivity cashier = uniPay("trade-303");
        final View screen = cashier.getWindow().getDecorView();

        // WeChat Pay is the server's choice; WeChat is not installed on this phone
        findText(screen, "Pay 10.00").performClick();
        String notSupported = cashier.getString(R.string.universal_pay_not_support);
        waitFor(() -> findText(screen, notSupported) != null);
        assertTrue(lastRequest("/unipay/cashier/prepay", "trade-303").body.contains("\"channel_id\":127"));

        // the driver closes the cashier: each screen hands its result back and the page hears
        // status 0 (not paid)
        cashier.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(cashier.isFinishing());
        shadowOf(dispatch).receiveResult(toCashier, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        assertTrue(dispatch.isFinishing());
        shadowOf(page).receiveResult(toDispatch, shadowOf(dispatch).getResultCode(), shadowOf(dispatch).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertNotNull(answer);
        assertTrue(answer, answer.contains("Fusion.callback(\"cb-pay\"") && answer.contains("\"status\":0"));
        assertNull(lastRequest("/unipay/cashier/getPayStatus", "trade-303"));
    }

    @Test
    public void aTradeWithoutATripIsRefused() throws Exception {
        UniversalPaymentActivity cashier = uniPay("trade-305", "No bill for order trade-305");
        assertNull(findText(cashier.getWindow().getDecorView(), "WeChat Pay"));
    }

    @Test
    public void theRemoteSwitchSendsUniPayToTheHummerCashierWhichPaysWithDcep() throws Exception {
        // the config server turns the unified (Hummer) cashier on
        ApolloClient.setToggle("unipay_general_switch", true, null);
        try {
            Trips.ended("trade-304", 2);
            page.getWebView().getJavascriptBridge().invokeNative("PayModule", "uniPay",
                    "[{\"out_trade_id\":\"trade-304\"}]", "cb-pay");
            shadowOf(Looper.getMainLooper()).idle();
            toDispatch = shadowOf(page).getNextStartedActivityForResult().intent;
            dispatch = Robolectric.buildActivity(UniversalDispatchActivity.class, toDispatch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            Intent toHummer = shadowOf(dispatch).getNextStartedActivityForResult().intent;
            assertEquals(HummerGeneralPayActivity.class.getName(), toHummer.getComponent().getClassName());
            UniversalPayParams params = (UniversalPayParams) toHummer.getSerializableExtra("universal_pay_params");
            assertEquals("trade-304", params.outTradeId);

            // the page's script (played here) prepays DCEP through its network ability, whose answer
            // reaches it on the UI thread, and hands the DCEP model to the pay method bridge
            HummerGeneralPayActivity cashier = Robolectric.buildActivity(HummerGeneralPayActivity.class, toHummer).setup().get();
            HummerContext script = hummerPage(cashier.getWindow().getDecorView()).getHummerContext();
            final String[] answer = new String[1];
            script.invoke("UPNetwork", 0, "post", "{\"baseURL\":\"https://pay.example\",\"path\":\"/unipay/cashier/prepay\","
                    + "\"body\":{\"out_trade_id\":\"trade-304\",\"channel_id\":\"302\"}}", (JSCallback) a -> answer[0] = (String) a[0], null);
            waitFor(() -> answer[0] != null);
            Map<String, Object> call = new HashMap<>();
            call.put("channelId", 302.0);
            call.put("action", 10.0);
            call.put("data", new Gson().fromJson(JsonParser.parseString(answer[0]).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject("prepay_info").getAsJsonObject("DCEPModel"), Map.class));
            script.callFunction("UPPayMethods.call", call, (JSCallback) a -> null);
            assertEquals(DcepPayInfoActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ApolloClient.clear();
        }
    }

    @Test
    public void theHummerCashierAnswersCmbWithoutItsAppOrAWebPage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HummerGeneralPayActivity.class);
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = "trade-306";
        open.putExtra("universal_pay_params", params);
        HummerGeneralPayActivity cashier = Robolectric.buildActivity(HummerGeneralPayActivity.class, open).setup().get();

        // the script has only the bank's app string, and the bank's app is not on this phone
        Map<String, Object> call = new HashMap<>();
        call.put("channelId", 135.0);
        call.put("action", 10.0);
        call.put("data", new HashMap<>(Collections.singletonMap("app_pay_string", "cmbmobilebank://pay")));
        final String[] answer = new String[1];
        hummerPage(cashier.getWindow().getDecorView()).getHummerContext()
                .callFunction("UPPayMethods.call", call, (JSCallback) a -> answer[0] = (String) a[0]);
        assertNotNull(answer[0]);
        assertEquals(1, JsonParser.parseString(answer[0]).getAsJsonObject().get("code").getAsInt());
    }

    private static HummerLayout hummerPage(View view) {
        if (view instanceof HummerLayout) {
            return (HummerLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HummerLayout found = hummerPage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last request the cashier server got at this path for this trade. */
    private static StandInBackend.Request lastRequest(String path, String trade) {
        StandInBackend.Request last = null;
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith(path) && r.body.contains("\"out_trade_id\":\"" + trade + "\"")) {
                last = r;
            }
        }
        return last;
    }
}
