package com.didichuxing.driver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.garvidor.didi.util.PrivacyPermissionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {

    @Test
    public void withoutConsentTheDialogShowsAndItsLinkOpensThePolicy() {
        PrivacyPermissionStore.getInstance().setPrivacyHandled(false);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        // nothing else was started while consent is missing
        assertNull(shadowOf(launcher).getNextStartedActivity());

        dialog.findViewById(R.id.link_hint).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PrivacyWebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedConsentSkipsTheDialogAndOpensTheMainFlow() {
        PrivacyPermissionStore.getInstance().setPrivacyHandled(true);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !(dialog instanceof PrivacyDialog));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        // resolved through <package>.intent.action.MAIN, not a fixed class
        assertEquals("com.garvidor.didi.gsui.main.StartActivity", next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
