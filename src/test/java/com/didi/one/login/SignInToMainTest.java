package com.didi.one.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.didi.one.login.fullpagedriver.FullPage4DriverLoginActivity;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.view.CodeInputView;
import com.garvidor.backend.LoginEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.main.MainActivity;
import com.garvidor.didi.login.LoginRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's sign-in as the app starts it: login page, SMS code, new password, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignInToMainTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void aNewDriverSignsInByCodeAndLandsOnMainWithTheSession() throws Exception {
        StandInBackend.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        final String phone = "56781234";

        LoginRequestManager.getInstance().startLogin(new Intent(), null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(FullPage4DriverLoginActivity.class.getName(), page.getComponent().getClassName());
        final FullPage4DriverLoginActivity activity =
                Robolectric.buildActivity(FullPage4DriverLoginActivity.class, page).setup().get();

        ((CheckBox) activity.findViewById(R.id.cb_law)).setChecked(true);
        ((EditText) activity.findViewById(R.id.actv_phone_number)).setText(phone);
        activity.findViewById(R.id.tv_phone_next_step).performClick();
        waitFor(() -> activity.findViewById(R.id.code_input) != null && LoginEndpoints.sentCode(phone) != null);
        ((CodeInputView) activity.findViewById(R.id.code_input)).setCode(LoginEndpoints.sentCode(phone));

        waitFor(() -> activity.findViewById(R.id.tv_set_pwd) != null);
        ((EditText) activity.findViewById(R.id.et_password)).setText("drive2024");
        activity.findViewById(R.id.tv_set_pwd).performClick();

        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("drive2024", LoginEndpoints.passwordOf(phone));
        // the passport session became the app's session, which MainActivity needs
        assertEquals(phone, ImConfig.getInstance().getDriverPhone());
        assertEquals(LoginStore.getToken(), ImConfig.getInstance().getUserToken());
        assertEquals(LoginStore.getUid(), ImConfig.getInstance().getDriverIdString());
        assertTrue(LoginRequestManager.getInstance().isLoggedIn());
    }
}
