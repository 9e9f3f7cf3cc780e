package com.didi.didipay.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.web.DidipayWebActivity;
import com.didichuxing.omega.sdk.analysis.AnalysisActivityListener;
import com.garvidor.backend.PayEndpoints;
import com.garvidor.backend.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The password cashier as a pay method starts it (DidipayTask.pay): the order with its cards is
 * shown, a wrong password is refused with the server's message, the right one pays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DidipayTaskTest {

    private final int[] results = new int[3]; // success, failed, cancel
    private ActivityController<DidipayMainActivity> sheetController;

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
        PayEndpoints.setPayPassword("135790");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // as long in real time as on the looper, for the stand-in servers' answers under load
            Thread.sleep(100);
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
            TextView key = findText(root, String.valueOf(c));
            assertNotNull("key " + c, key);
            key.performClick();
        }
    }

    private Activity openSheet() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DDPSDKPayParams params = new DDPSDKPayParams();
        params.token = "driver-token";
        params.merchant_id = "m-1";
        params.prepay_id = "prepay-1";
        params.out_trade_no = "trade-1";
        params.noncestr = "n";
        params.timestamp = "1";
        params.sign = "s";
        params.sign_type = "RSA";
        DidipayTask.getInstance().pay(host, params, new DidipayTask.CallBack() {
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
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(DidipayMainActivity.class.getName(), started.getComponent().getClassName());
        sheetController = Robolectric.buildActivity(DidipayMainActivity.class, started).setup();
        return sheetController.get();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOnePays() throws Exception {
        final Activity sheet = openSheet();
        final View root = sheet.getWindow().getDecorView();
        final View payButton = sheet.findViewById(com.didi.didipay.R.id.didipay_main_paybtn);
        waitFor(() -> payButton.isShown() && payButton.hasOnClickListeners());

        payButton.performClick();
        waitFor(() -> findText(root, "1") != null && PreferencesUtil.getInstance(sheet).getPublicKey() != null);
        type(root, "111111");
        waitFor(() -> findText(root, "支付密码错误，请重试") != null);
        assertEquals(0, results[0]);

        findText(root, sheet.getString(com.didi.didipay.R.string.didipay_error_reinput)).performClick();
        type(root, "135790");
        waitFor(() -> results[0] == 1);
        assertEquals(0, results[1]);
        assertEquals(0, results[2]);
        int polls = 0;
        for (StandInBackend.Request r : StandInBackend.received()) {
            polls += r.path.endsWith("/user/query") && (r.params + " " + r.body).contains("trade-1") ? 1 : 0;
        }
        assertTrue("result polled until settled", polls >= 2);
    }

    @Test
    public void closingTheSheetWhilePollingStopsItForGood() throws Exception {
        final Activity sheet = openSheet();
        final View root = sheet.getWindow().getDecorView();
        final View payButton = sheet.findViewById(com.didi.didipay.R.id.didipay_main_paybtn);
        waitFor(() -> payButton.isShown() && payButton.hasOnClickListeners());
        payButton.performClick();
        waitFor(() -> findText(root, "1") != null && PreferencesUtil.getInstance(sheet).getPublicKey() != null);
        final int before = queries();
        type(root, "135790");
        // the first look at the result says "still processing"; the screen is closed right then
        waitFor(() -> queries() > before);
        sheetController.pause().stop().destroy();
        int polled = queries();

        // later the driver leaves the app and comes back
        AnalysisActivityListener.setAppIn(false);
        AnalysisActivityListener.setAppIn(true);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        assertEquals("no result polled for the closed screen", polled, queries());
        assertEquals(0, results[0] + results[1]);
    }

    private static int queries() {
        int polls = 0;
        for (StandInBackend.Request r : StandInBackend.received()) {
            polls += r.path.endsWith("/user/query") && (r.params + " " + r.body).contains("trade-1") ? 1 : 0;
        }
        return polls;
    }

    @Test
    public void startedWithoutItsParamsTheSheetClosesQuietly() {
        Activity page = Robolectric.buildActivity(DidipayMainActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingTheSheetIsCancel() throws Exception {
        final Activity sheet = openSheet();
        final View payButton = sheet.findViewById(com.didi.didipay.R.id.didipay_main_paybtn);
        waitFor(() -> payButton.isShown() && payButton.hasOnClickListeners());

        sheet.findViewById(com.didi.didipay.R.id.didipay_title_left_layout).performClick();
        assertTrue(sheet.isFinishing());
        assertEquals(1, results[2]);
        assertEquals(0, results[0] + results[1]);
    }

    @Test
    public void forgotPasswordOpensThePayH5Page() throws Exception {
        final Activity sheet = openSheet();
        final View payButton = sheet.findViewById(com.didi.didipay.R.id.didipay_main_paybtn);
        waitFor(() -> payButton.isShown() && payButton.hasOnClickListeners());
        payButton.performClick();
        final View forgot = sheet.findViewById(com.didi.didipay.R.id.didipay_password_forgot);
        waitFor(() -> forgot != null && forgot.isShown());

        forgot.performClick();
        Intent web = shadowOf(sheet).getNextStartedActivity();
        assertEquals(DidipayWebActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(DidipayWebActivity.class, web).setup().get();
        WebView webView = page.findViewById(com.didi.didipay.R.id.didipay_web_acitivity_webview);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://pay.example/h5views/forget_password.html"));
    }

    @Test
    public void pickingAnotherCouponRepricesTheOrder() throws Exception {
        final Activity sheet = openSheet();
        final View root = sheet.getWindow().getDecorView();
        final View payButton = sheet.findViewById(com.didi.didipay.R.id.didipay_main_paybtn);
        waitFor(() -> payButton.isShown() && payButton.hasOnClickListeners() && findText(root, "立减5元券") != null);
        assertTrue(((TextView) sheet.findViewById(com.didi.didipay.R.id.didipay_main_amount)).getText().toString().contains("5.00"));

        sheet.findViewById(com.didi.didipay.R.id.didipay_main_discount).performClick();
        waitFor(() -> findText(root, "立减2元券") != null);
        ListView coupons = sheet.findViewById(com.didi.didipay.R.id.didipay_coupon_list);
        coupons.performItemClick(null, 1, 0);
        final View discountRow = sheet.findViewById(com.didi.didipay.R.id.didipay_main_discount);
        waitFor(() -> findText(discountRow, "立减2元券") != null);
        TextView amount = sheet.findViewById(com.didi.didipay.R.id.didipay_main_amount);
        assertTrue(amount.getText().toString(), amount.getText().toString().contains("8.00"));

        String sent = lastPayInfoRequest();
        assertTrue(sent, sent.contains("coupon-2"));
        assertEquals(0, results[0] + results[1] + results[2]);
    }

    @Test
    public void pickingTheOtherCardPaysWithIt() throws Exception {
        final Activity sheet = openSheet();
        final View payButton = sheet.findViewById(com.didi.didipay.R.id.didipay_main_paybtn);
        waitFor(() -> payButton.isShown() && payButton.hasOnClickListeners());

        sheet.findViewById(com.didi.didipay.R.id.didipay_main_pay_method).performClick();
        final View root = sheet.getWindow().getDecorView();
        final int[] at = new int[2];
        // the card page has slid in (the pager scrolls as the screen draws its frames): the
        // second card's row is on the screen
        final Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            root.draw(new Canvas(frame));
            TextView shown = findText(root, "建设银行储蓄卡 (5678)");
            if (shown != null) {
                shown.getLocationInWindow(at);
            }
            return shown != null && at[0] >= 0 && at[0] + shown.getWidth() <= root.getWidth();
        });
        // a finger on that row
        TextView row = findText(root, "建设银行储蓄卡 (5678)");
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        final View method = sheet.findViewById(com.didi.didipay.R.id.didipay_main_pay_method);
        waitFor(() -> findText(method, "建设银行储蓄卡 (5678)") != null && payButton.isShown());
        assertTrue(lastPayInfoRequest().contains("card-2"));

        payButton.performClick();
        waitFor(() -> findText(root, "1") != null && PreferencesUtil.getInstance(sheet).getPublicKey() != null);
        type(root, "135790");
        waitFor(() -> results[0] == 1);
        String paid = "";
        for (StandInBackend.Request r : StandInBackend.received()) {
            paid = r.path.endsWith("/user/unifiedpay") ? r.params + " " + r.body : paid;
        }
        assertTrue(paid, paid.contains("card-2"));
    }

    private static String lastPayInfoRequest() {
        String sent = "";
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith("/user/query_optimal_discount")) {
                sent = r.params + " " + r.body;
            }
        }
        return sent;
    }
}
