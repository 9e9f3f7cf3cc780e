package com.garvidor.didi.gsui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.garvidor.didi.gsui.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {

    @After
    public void tearDown() {
        ApolloClient.clear();
    }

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

    @Test
    public void webLinkOpensTheDecodedPage() {
        Application app = RuntimeEnvironment.getApplication();
        SchemeRouter router = SchemeRouter.getInstance();
        router.setContext(app);
        router.routeUri(Uri.parse("dididriver://web?url=https%3A%2F%2Fpage.example%2Fhelp%3Ftopic%3Dfare"), false);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://page.example/help?topic=fare", started.getStringExtra("webview_url"));
    }

    @Test
    public void withTheWebWhitelistOnALinkToAnUnlistedHostOpensNothing() {
        ApolloClient.setToggle("driver_white_web_bridge_config", true, null);
        ApolloClient.setToggle("driver_filter_web_config", true, Collections.singletonMap("url", "page.example"));
        Application app = RuntimeEnvironment.getApplication();
        SchemeRouter router = SchemeRouter.getInstance();
        router.setContext(app);
        router.routeUri(Uri.parse("dididriver://web?url=https%3A%2F%2Fother.test%2Fhelp"), false);
        assertNull(shadowOf(app).getNextStartedActivity());

        router.routeUri(Uri.parse("dididriver://web?url=https%3A%2F%2Fhelp.page.example%2Ffaq"), false);
        assertEquals("https://help.page.example/faq", shadowOf(app).getNextStartedActivity().getStringExtra("webview_url"));
    }
}
