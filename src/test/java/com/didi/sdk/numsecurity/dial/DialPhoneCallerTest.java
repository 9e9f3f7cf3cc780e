package com.didi.sdk.numsecurity.dial;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialPhoneCallerTest {

    @Test
    public void dialOpensTheDialerWithTheCountryCode() {
        Application app = RuntimeEnvironment.getApplication();
        new DialPhoneCaller().dial(app, "86", "13800000000");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+8613800000000", dial.getData().toString());

        new DialPhoneCaller().dial(app, "", "110");
        assertEquals("tel:110", shadowOf(app).getNextStartedActivity().getData().toString());
    }
}
