package com.didichuxing.driver.sdk.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.didi.onehybrid.FusionConfig;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.FusionWebActivity;
import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.hybrid.module.BusinessModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HybridBridgeTest {

    @Before
    public void setUp() {
        // the engine as the app sets it up, without a page filter
        FusionEngine.init(RuntimeEnvironment.getApplication(), new FusionConfig.Builder().build());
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
}
