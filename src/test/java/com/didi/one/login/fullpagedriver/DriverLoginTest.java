package com.didi.one.login.fullpagedriver;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.didi.one.login.LoginFacade;
import com.didi.one.login.LoginParams;
import com.didi.one.login.api.callback.LoginCallback;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.view.CodeInputView;
import com.garvidor.backend.LoginEndpoints;
import com.garvidor.backend.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverLoginTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
        app = RuntimeEnvironment.getApplication();
        LoginFacade.setupSdk(app, new LoginParams());
        LoginStore.getInstance().clearToken();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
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

    private FullPage4DriverLoginActivity startLogin() {
        ActivityController<FullPage4DriverLoginActivity> controller =
                Robolectric.buildActivity(FullPage4DriverLoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Enters PHONE on a new sign-in page; a new phone gets an SMS code and the code page. */
    private static ActivityController<FullPage4DriverLoginActivity> openCodePage(final String phone) throws Exception {
        ActivityController<FullPage4DriverLoginActivity> controller =
                Robolectric.buildActivity(FullPage4DriverLoginActivity.class).setup();
        final FullPage4DriverLoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.actv_phone_number)).setText(phone);
        activity.findViewById(R.id.tv_phone_next_step).performClick();
        waitFor(() -> activity.findViewById(R.id.code_input) != null && LoginEndpoints.sentCode(phone) != null);
        return controller;
    }

    @Test
    public void emptyPhoneIsRefused() {
        FullPage4DriverLoginActivity activity = startLogin();
        int before = StandInBackend.received().size();
        ((EditText) activity.findViewById(R.id.actv_phone_number)).setText("");
        activity.findViewById(R.id.tv_phone_next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.one_login_str_phone_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, StandInBackend.received().size());
        assertFalse(LoginFacade.isLoggedIn());
    }

    @Test
    public void wrongCodeIsRefusedAndTheSentCodeSignsIn() throws Exception {
        final String phone = "51234567";
        final FullPage4DriverLoginActivity activity = openCodePage(phone).get();
        String sent = LoginEndpoints.sentCode(phone);
        String wrong = sent.equals("0000") ? "1111" : "0000";

        final CodeInputView codeInput = activity.findViewById(R.id.code_input);
        codeInput.setCode(wrong);
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginFacade.isLoggedIn());

        codeInput.setCode(sent);
        waitFor(LoginFacade::isLoggedIn);
        assertNotNull(LoginStore.getUid());
        // a new account goes on to set its password
        waitFor(() -> activity.findViewById(R.id.tv_set_pwd) != null);
    }

    @Test
    public void aCodeResentJustBeforeTheScreenIsRebuiltDoesNotCrash() throws Exception {
        final String phone = "52345678";
        ActivityController<FullPage4DriverLoginActivity> controller = openCodePage(phone);
        final FullPage4DriverLoginActivity activity = controller.get();

        // the countdown ends, the driver asks for the code again and turns the phone at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        final int sends = sendsTo(phone);
        activity.findViewById(R.id.login_retry).performClick();
        controller.recreate();

        waitFor(() -> sendsTo(phone) > sends);
        // the server's answer reaches the old, detached code page
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPasswordSetJustBeforeTheScreenIsRebuiltDoesNotCrash() throws Exception {
        final String phone = "53456789";
        ActivityController<FullPage4DriverLoginActivity> controller = openCodePage(phone);
        final FullPage4DriverLoginActivity activity = controller.get();
        ((CodeInputView) activity.findViewById(R.id.code_input)).setCode(LoginEndpoints.sentCode(phone));
        waitFor(() -> activity.findViewById(R.id.tv_set_pwd) != null);

        // the driver sets a password and turns the phone while it is being saved
        ((EditText) activity.findViewById(R.id.et_password)).setText("drive2024");
        activity.findViewById(R.id.tv_set_pwd).performClick();
        controller.recreate();

        waitFor(() -> "drive2024".equals(LoginEndpoints.passwordOf(phone)));
        // the server's answer reaches the old, detached password page
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int sendsTo(String phone) {
        return (int) StandInBackend.received().stream()
                .filter(r -> r.path.contains("/login/v2/smsMt") && String.valueOf(r.params).contains(phone)).count();
    }

    @Test
    public void passwordReCheckAcceptsOnlyTheAccountPassword() throws Exception {
        final String phone = "61234567";
        LoginEndpoints.addAccount(phone, "secret99");
        // sign in by password through the login screen
        final FullPage4DriverLoginActivity activity = startLogin();
        ((EditText) activity.findViewById(R.id.actv_phone_number)).setText(phone);
        activity.findViewById(R.id.tv_phone_next_step).performClick();
        waitFor(() -> activity.findViewById(R.id.login_phone_password) != null);
        ((EditText) activity.findViewById(R.id.login_phone_password)).setText("secret99");
        activity.findViewById(R.id.tv_login).performClick();
        waitFor(() -> LoginFacade.isLoggedIn() && phone.equals(LoginStore.getPhone()));

        final AtomicReference<String> outcome = new AtomicReference<>();
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess() {
                outcome.set("ok");
            }

            @Override
            public void onError(int error, String errorMsg) {
                outcome.set("error " + error);
            }
        };
        LoginFacade.startLogin(app, "wrong-pass", callback);
        waitFor(() -> outcome.get() != null);
        assertEquals("error -418", outcome.get());

        outcome.set(null);
        LoginFacade.startLogin(app, "secret99", callback);
        waitFor(() -> outcome.get() != null);
        assertEquals("ok", outcome.get());

        LoginFacade.logout();
        assertFalse(LoginFacade.isLoggedIn());
        assertNull(LoginStore.getUid());
        waitFor(() -> StandInBackend.received().stream().anyMatch(r -> r.path.endsWith("/login/logout")));
    }
}
