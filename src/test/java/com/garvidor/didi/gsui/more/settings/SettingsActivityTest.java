package com.garvidor.didi.gsui.more.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.didichuxing.driver.config.ConfigFetcher;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.WebViewActivity;
import com.garvidor.didi.login.LoginRequestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Settings: logging out ends the session; feedback reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void signIn() throws Exception {
        StandInBackend.startForApp();
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private static Button lastButton(View v) {
        Button found = v instanceof Button && v.getVisibility() == View.VISIBLE ? (Button) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = lastButton(((ViewGroup) v).getChildAt(i));
                if (b != null) found = b;
            }
        }
        return found;
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        assertTrue(LoginRequestManager.getInstance().isLoggedIn());
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        page.findViewById(R.id.logout_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        lastButton(confirm.getWindow().getDecorView()).performClick();
        settle();
        assertFalse(LoginRequestManager.getInstance().isLoggedIn());
        assertTrue(page.isFinishing());
    }

    @Test
    public void feedbackIsSentAndThePageCloses() throws Exception {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.feedback_edittext)).setText("  The map froze at the airport  ");
        page.findViewById(R.id.commit_btn).performClick();
        settle();
        boolean sent = false;
        for (StandInBackend.Request r : StandInBackend.received()) {
            sent |= r.path.endsWith("/dFeedback") && "The map froze at the airport".equals(r.param("content", ""));
        }
        assertTrue("the trimmed feedback reaches the server", sent);
        assertTrue(page.isFinishing());
    }

    @Test
    public void changePhoneOpensThePageForASignedInDriver() throws Exception {
        // The server's config names the change-phone page, so the row shows.
        StandInBackend.register("/dGetConfig", r -> "{\"errno\":0,\"errmsg\":\"ok\",\"current_version\":\"1\","
                + "\"change_phone_number_url\":\"https://page.example/change-phone\"}");
        new ConfigFetcher().fetchConfig();
        for (int i = 0; i < 100 && ServerConfigAccess.getInstance().getChangePhoneNumberUrl() == null; i++) {
            settle();
        }
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        page.findViewById(R.id.change_phone_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
    }
}
