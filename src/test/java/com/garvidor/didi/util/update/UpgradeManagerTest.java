package com.garvidor.didi.util.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garvidor.backend.AppEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.more.settings.SettingsActivity;
import com.garvidor.didi.login.LoginRequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Settings' "check for updates": a newer release on the server is offered in the update dialog, whose button opens the store. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @After
    public void noRelease() {
        AppEndpoints.publishRelease("1.0", false);
    }

    private static View button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void newerReleaseIsOfferedAndOpensTheStore() throws Exception {
        StandInBackend.startForApp();
        AppEndpoints.publishRelease("1.1", false);
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        page.findViewById(R.id.app_update_layout).performClick();
        Dialog shown = null;
        for (int i = 0; i < 60 && !(shown instanceof UpdateDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            shown = ShadowDialog.getLatestDialog();
        }
        assertTrue(String.valueOf(shown), shown instanceof UpdateDialog);
        assertEquals("Version 1.1 is out (you have 1.0).",
                ((EditText) shown.findViewById(R.id.update_dialog_msgs_et)).getText().toString());

        button(shown.getWindow().getDecorView(), "Update").performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}
