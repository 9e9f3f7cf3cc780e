package com.didichuxing.driver.sdk.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.didi.onehybrid.FusionConfig;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.FusionWebActivity;
import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.app.RouteIntentFacade;
import com.didichuxing.driver.sdk.hybrid.module.BusinessModule;
import com.didichuxing.driver.sdk.hybrid.module.ImageModule;
import com.didichuxing.driver.sdk.hybrid.module.JavaScriptBridgeModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HybridBridgeTest {

    @Before
    public void setUp() {
        // the engine as the app sets it up, without a page filter
        FusionEngine.init(RuntimeEnvironment.getApplication(), new FusionConfig.Builder().build());
    }

    @After
    public void tearDown() {
        ApolloClient.clear();
    }

    @Test
    public void aPageCallingAModuleByNameGetsItsAnswer() {
        // registered the way FusionApplicationLifecycleListener does: under the module's @HybridRoute path
        Class<BusinessModule> module = BusinessModule.class;
        FusionEngine.registerModule(module.getAnnotation(HybridRoute.class).path(), module);

        FusionWebActivity page = Robolectric.buildActivity(FusionWebActivity.class).setup().get();
        FusionWebView webView = page.getWebView();

        webView.getJavascriptBridge().invokeNative("BusinessModule", "addFee",
                "[{\"fee_name\":\"order-7\",\"fee\":12.5}]", "cb1");

        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(answer);
        assertTrue(answer, answer.contains("Fusion.callback(\"cb1\""));
        assertTrue(answer, answer.contains("\"result\":1"));
        Map<String, Double> fees = OrderSettings.getInstance().getOrderBillFeeMap();
        assertEquals(12.5, fees.get("order-7"), 0.001);
    }

    @Test
    public void anUnknownMethodAnswersWithAnError() {
        FusionWebActivity page = Robolectric.buildActivity(FusionWebActivity.class).setup().get();
        FusionWebView webView = page.getWebView();

        webView.getJavascriptBridge().invokeNative("NoSuchModule", "doIt", "[]", "cb2");

        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"errno\":-1"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureKeepsItsSizeWhenThePageAsksForNone() throws Exception {
        FusionEngine.registerModule(ImageModule.class.getAnnotation(HybridRoute.class).path(), ImageModule.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent pageIntent = RouteIntentFacade.getInstance().getListIntent(app, "https://page.example/pick.html");
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, pageIntent).setup().get();

        page.getWebView().getJavascriptBridge().invokeNative("ImageModule", "chooseImage", "[{\"source\":1}]", "cb3");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        String answer = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("Fusion.callback(\"cb3\""));
        int from = answer.indexOf("\"image\":\"") + 9;
        String image = answer.substring(from, answer.indexOf('"', from)).replace("\\/", "/");
        byte[] jpeg = Base64.decode(image, Base64.DEFAULT);
        assertEquals(400, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void aFileChooserRefusedTheCameraAnswersThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent pageIntent = RouteIntentFacade.getInstance().getListIntent(app, "https://page.example/upload.html");
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, pageIntent).setup().get();
        final boolean[] answered = new boolean[1];

        page.showChooser(page.getWebView(), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answered[0] = true;
            }
        }, new FileChooserBase(page) {
            @Override
            public Intent getCaptureIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT);
            }
        });
        page.onRequestPermissionsResult(160, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue("page answered", answered[0]);
    }

    @Test
    public void withTheWebWhitelistOnOnlyAListedHostGetsTheTicket() {
        ApolloClient.setToggle("driver_white_web_bridge_config", true, null);
        ApolloClient.setToggle("driver_filter_web_config", true, Collections.singletonMap("url", "page.example"));
        Application app = RuntimeEnvironment.getApplication();
        String[] urls = {"https://other.test/offer", "https://page.example/offer"};
        boolean[] ticketSent = new boolean[2];
        for (int i = 0; i < urls.length; i++) {
            HybridActivity page = Robolectric.buildActivity(HybridActivity.class,
                    RouteIntentFacade.getInstance().getListIntent(app, urls[i])).setup().get();
            FusionWebView webView = page.getWebView();
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
            Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
            assertEquals(Uri.parse(urls[i]).getHost(), loaded.getHost());
            ticketSent[i] = loaded.getQueryParameterNames().contains("ticket");
        }
        assertFalse(ticketSent[0]);
        assertTrue(ticketSent[1]);
    }

    @Test
    public void aPageRecordsAgainAfterEndingARecording() {
        FusionEngine.registerModule(JavaScriptBridgeModule.class.getAnnotation(HybridRoute.class).path(), JavaScriptBridgeModule.class);
        Intent pageIntent = RouteIntentFacade.getInstance().getListIntent(RuntimeEnvironment.getApplication(), "https://help.example/kefu");
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, pageIntent).setup().get();
        FusionWebView webView = page.getWebView();

        for (String id : new String[]{"r1", "r2"}) {
            webView.getJavascriptBridge().invokeNative("DidiBridgeAdapter", "startRecord", "[{\"method\":\"startRecord\",\"id\":\"" + id + "\"}]", "cb");
            String answer = shadowOf(webView).getLastEvaluatedJavascript();
            assertTrue(answer, answer.contains("voiceLocalFinish") && answer.contains("startRecord"));
            webView.getJavascriptBridge().invokeNative("DidiBridgeAdapter", "endRecord", "[{}]", "cb");
            webView.evaluateJavascript("ended", null);
        }
    }
}
