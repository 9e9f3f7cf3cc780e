package com.didi.one.login.fullpagedriver;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.didi.one.login.LoginFacade;
import com.didi.one.login.LoginParams;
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
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptchaLoginTest {

    private String backend;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.startForApp();
        Application app = RuntimeEnvironment.getApplication();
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

    /** Someone else guesses the phone's password, as another device would. */
    private void guessPassword(String phone) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend + "/passport/login/v2/driverPassword").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String q = "{\"cell\":\"" + phone + "\",\"password\":\"guess\"}";
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("q=" + URLEncoder.encode(q, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().close();
    }

    @Test
    public void afterWrongPasswordsThePictureCodeComesFirst() throws Exception {
        final String phone = "81234567";
        LoginEndpoints.addAccount(phone, "secret99");
        for (int i = 0; i < 3; i++) {
            guessPassword(phone);
        }

        final FullPage4DriverLoginActivity activity =
                Robolectric.buildActivity(FullPage4DriverLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.actv_phone_number)).setText(phone);
        activity.findViewById(R.id.tv_phone_next_step).performClick();
        waitFor(() -> activity.findViewById(R.id.login_phone_password) != null);
        ((EditText) activity.findViewById(R.id.login_phone_password)).setText("secret99");
        activity.findViewById(R.id.tv_login).performClick();

        // the right password is not enough now: the picture page opens with a new picture
        waitFor(() -> activity.findViewById(R.id.captcha_input) != null && LoginEndpoints.captchaShown(phone) != null);
        assertFalse(LoginFacade.isLoggedIn());
        String shown = LoginEndpoints.captchaShown(phone);
        ((CodeInputView) activity.findViewById(R.id.captcha_input)).setCode(shown);

        // the passed picture sends the password again and signs in
        waitFor(() -> LoginFacade.isLoggedIn() && phone.equals(LoginStore.getPhone()));
    }
}
