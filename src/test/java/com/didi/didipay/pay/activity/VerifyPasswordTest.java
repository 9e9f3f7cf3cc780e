package com.didi.didipay.pay.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.garvidor.backend.PayEndpoints;
import com.garvidor.backend.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment-password sheet (DidipayPageSDK.verifyPwdNativeWithParams): the password goes to the
 * server RSA-encrypted with the server's key; a wrong one shows the server's refusal and lets the
 * user type again, the right one ends in DDPSDKCodeSuccess with a password token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyPasswordTest {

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

    private static void type(Activity sheet, String password) {
        View keyboard = sheet.findViewById(com.didi.didipay.R.id.didipay_keyboard);
        for (char c : password.toCharArray()) {
            TextView key = findText(keyboard, String.valueOf(c));
            assertNotNull("key " + c, key);
            key.performClick();
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneVerifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<DDPSDKCode> codes = new ArrayList<>();
        final List<Map> infos = new ArrayList<>();
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = "driver-token";
        DidipayPageSDK.verifyPwdNativeWithParams(host, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String msg, Map otherInfo) {
                codes.add(code);
                infos.add(otherInfo);
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(DidipayVerifyPwdActivity.class.getName(), started.getComponent().getClassName());
        final Activity sheet = Robolectric.buildActivity(DidipayVerifyPwdActivity.class, started).setup().get();
        waitFor(() -> PreferencesUtil.getInstance(sheet).getPublicKey() != null);

        type(sheet, "111111");
        waitFor(() -> findText(sheet.getWindow().getDecorView(), "支付密码错误，请重试") != null);
        assertTrue(codes.isEmpty());

        // "re-enter" clears the boxes; the right password then verifies
        findText(sheet.getWindow().getDecorView(), sheet.getString(com.didi.didipay.R.string.didipay_error_reinput)).performClick();
        type(sheet, "135790");
        waitFor(() -> !codes.isEmpty());
        assertEquals(DDPSDKCode.DDPSDKCodeSuccess, codes.get(0));
        assertNotNull(infos.get(0).get("payPwdToken"));
    }
}
