package com.garvidor.didi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.login.fullpagedriver.FullPage4DriverLoginActivity;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.more.settings.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Being logged out (by the driver, a password change or the server) closes the app's screens and
 * opens the login page in their place, with the reason shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLifecycleListenerTest {

    @Test
    public void aLogoutClosesTheScreensAndOpensTheLoginPage() {
        Application app = RuntimeEnvironment.getApplication();
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();

        Bundle reason = new Bundle();
        reason.putString("login_out_text", "Signed in on another phone");
        ActivityLifecycleFacade.getInstance().onSaveInstanceState(reason);

        assertTrue(screen.isFinishing());
        assertTrue(TextUtils.isEmpty(ImConfig.getInstance().getDriverTicket()));
        assertTrue(shows(ShadowToast.getLatestToast().getView(), "Signed in on another phone"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FullPage4DriverLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
