package com.didi.didipay.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.didi.didipay.R;
import com.didi.didipay.pay.DiDiPaySDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.web.hybird.config.DidipayBridgeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay H5 page as the registered pay service opens it (openPageByUrl): it loads the url, its
 * JS bridge answers the page's calls, and closeWebView hands the page's result to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DidipayWebActivityTest {

    @Test
    public void pageOpenedByTheServiceAnswersItsBridgeAndReportsItsResult() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object[]> results = new ArrayList<>();
        DiDiPaySDK.openPageByUrl(host, "https://pay.example/h5views/card_detail.html", "ticket-9", null,
                (code, message, data) -> results.add(new Object[]{code, message}));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DidipayWebActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(DidipayWebActivity.class, started).setup().get();
        WebView webView = page.findViewById(R.id.didipay_web_acitivity_webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://pay.example/h5views/card_detail.html"));

        DidipayBridgeModule bridge = (DidipayBridgeModule) shadowOf(webView).getJavascriptInterface("didipay_DidiBridgeAdapter");
        bridge.invoke("getUserInfo", "{}", "cb-1");
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("\"cb-1\"") && answer.contains("ticket-9"));

        // the page turns off its back button (the page's only way out) but not closing
        bridge.invoke("setUserinterfaceDisabled", "{\"backDisabled\":1,\"closeDisabled\":0}", null);
        ShadowLooper.idleMainLooper();
        assertFalse(page.findViewById(R.id.didipay_web_activity_title_back).isClickable());

        bridge.invoke("closeWebView", "{\"code\":2,\"msg\":\"bound\"}", null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertEquals(DDPSDKCode.DDPSDKCodeSuccess, results.get(0)[0]);
        assertEquals("bound", results.get(0)[1]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void getAllSupportAnswersTheBridgesAsAnObject() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiDiPaySDK.openPageByUrl(host, "https://pay.example/h5views/card_detail.html", "ticket-9", null, (code, message, data) -> { });
        Activity page = Robolectric.buildActivity(DidipayWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView webView = page.findViewById(R.id.didipay_web_acitivity_webview);

        DidipayBridgeModule bridge = (DidipayBridgeModule) shadowOf(webView).getJavascriptInterface("didipay_DidiBridgeAdapter");
        bridge.invoke("getAllSupport", "{}", "cb-2");
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"cb-2\"") && answer.contains("\"getAllSupport\":true"));
    }

    @Test
    public void pageStartedWithoutItsParamsClosesOnBack() {
        Activity page = Robolectric.buildActivity(DidipayWebActivity.class).setup().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
