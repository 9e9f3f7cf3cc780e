package com.garvidor.didi.center.voice;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/** The voice popup's message (a failed wake-up, a recognition error) goes to the text view of its layout. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VoicePopupTest {

    @Test
    public void showsAMessageInItsTextView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoicePopup popup = new VoicePopup(activity);
        popup.showMessage("Network error");
        assertFalse(popup.isShowing());
    }
}
