package com.didi.one.login.fullpagedriver;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityAndRoleTest {

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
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

    private FullPage4DriverLoginActivity toPasswordPage(String phone) throws Exception {
        final FullPage4DriverLoginActivity activity =
                Robolectric.buildActivity(FullPage4DriverLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.actv_phone_number)).setText(phone);
        activity.findViewById(R.id.tv_phone_next_step).performClick();
        waitFor(() -> activity.findViewById(R.id.login_phone_password) != null);
        return activity;
    }

    @Test
    public void aForgottenPasswordNeedsTheSmsCodeAndTheIdNumber() throws Exception {
        final String phone = "52345678";
        LoginEndpoints.addAccount(phone, "secret99");
        LoginEndpoints.setIdNumber(phone, "A1234567");
        final FullPage4DriverLoginActivity activity = toPasswordPage(phone);
        ((EditText) activity.findViewById(R.id.login_phone_password)).setText("forgot11");
        activity.findViewById(R.id.tv_login).performClick();

        // a wrong password moves on to the SMS check, and the right code to the ID page
        waitFor(() -> activity.findViewById(R.id.code_input) != null && LoginEndpoints.sentCode(phone) != null);
        ((CodeInputView) activity.findViewById(R.id.code_input)).setCode(LoginEndpoints.sentCode(phone));
        waitFor(() -> activity.findViewById(R.id.tv_id_card) != null);

        ((EditText) activity.findViewById(R.id.tv_id_card)).setText("Z7654321");
        activity.findViewById(R.id.tv_verify).performClick();
        waitFor(() -> "The ID number does not match".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginFacade.isLoggedIn());

        ((EditText) activity.findViewById(R.id.tv_id_card)).setText("A1234567");
        activity.findViewById(R.id.tv_verify).performClick();
        waitFor(LoginFacade::isLoggedIn);
    }

    @Test
    public void anAccountOfSeveralRolesSignsInWithTheChosenOne() throws Exception {
        final String phone = "53456789";
        LoginEndpoints.addAccount(phone, "secret99");
        LoginEndpoints.giveSeveralRoles(phone);
        final FullPage4DriverLoginActivity activity = toPasswordPage(phone);
        ((EditText) activity.findViewById(R.id.login_phone_password)).setText("secret99");
        activity.findViewById(R.id.tv_login).performClick();

        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("popup") != null);
        assertFalse(LoginFacade.isLoggedIn());
        DialogFragment roles = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup");
        ListView list = roles.getView().findViewById(R.id.lv_content_list);
        // the second row: ride-hailing
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        waitFor(LoginFacade::isLoggedIn);
        StandInBackend.Request last = null;
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith("/login/v2/driverPassword")) {
                last = r;
            }
        }
        assertTrue(last.params.get("q").contains("\"selected\":\"gulfstream\""));
    }
}
