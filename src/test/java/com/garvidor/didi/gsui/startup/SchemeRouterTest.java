package com.garvidor.didi.gsui.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {

    @Test
    public void nativePathOpensTheNamedScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SchemeRouter router = SchemeRouter.getInstance();
        router.setContext(app);
        router.routeUri(Uri.parse("dididriver://home/message"), false);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("dididriver://com.garvidor.didi.gsui.DidiMsgActivity", started.getDataString());
    }
}
