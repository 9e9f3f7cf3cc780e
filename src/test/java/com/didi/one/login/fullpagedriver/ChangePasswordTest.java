package com.didi.one.login.fullpagedriver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.didi.one.login.LoginFacade;
import com.didi.one.login.LoginParams;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginListeners2;
import com.didi.one.login.store.LoginStore;
import com.garvidor.backend.LoginEndpoints;
import com.garvidor.backend.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
        app = RuntimeEnvironment.getApplication();
        LoginFacade.setupSdk(app, new LoginParams());
        LoginStore.getInstance().clearToken();
    }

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

    private void signIn(String phone, String password) throws Exception {
        final FullPage4DriverLoginActivity activity =
                Robolectric.buildActivity(FullPage4DriverLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.actv_phone_number)).setText(phone);
        activity.findViewById(R.id.tv_phone_next_step).performClick();
        waitFor(() -> activity.findViewById(R.id.login_phone_password) != null);
        ((EditText) activity.findViewById(R.id.login_phone_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        waitFor(() -> LoginFacade.isLoggedIn() && phone.equals(LoginStore.getPhone()));
    }

    private String changePassword(String oldPassword, String newPassword) throws Exception {
        final AtomicReference<String> outcome = new AtomicReference<>();
        LoginFacade.goToChangePassword(Robolectric.buildActivity(android.app.Activity.class).setup().get(), new LoginListeners2.LoginStateCallback() {
            @Override
            public void onSuccess() {
                outcome.set("changed");
            }

            @Override
            public void onCancel() {
                outcome.set("cancelled");
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        ChangePassword4DriverActivity screen =
                Robolectric.buildActivity(ChangePassword4DriverActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.login_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.login_new_password)).setText(newPassword);
        screen.findViewById(R.id.tv_change_password).performClick();
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void theScreenOpensFromTheApplicationContext() {
        LoginFacade.goToChangePassword(app, null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChangePassword4DriverActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void onlyTheRightOldPasswordChangesIt() throws Exception {
        String phone = "71234567";
        LoginEndpoints.addAccount(phone, "secret99");
        signIn(phone, "secret99");

        assertEquals("cancelled", changePassword("wrong-old", "newsecret88"));
        assertEquals("secret99", LoginEndpoints.passwordOf(phone));

        assertEquals("changed", changePassword("secret99", "newsecret88"));
        assertEquals("newsecret88", LoginEndpoints.passwordOf(phone));
    }
}
