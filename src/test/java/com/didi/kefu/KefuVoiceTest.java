package com.didi.kefu;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.WebViewActivity;
import com.garvidor.didi.util.WebUtils;
import com.garvidor.didi.webview.CommonWebViewEx;
import com.garvidor.didi.webview.JsBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service page's voice: an answer read out, a recording recognised, each reported back to the page. */
@RunWith(RobolectricTestRunner.class)
public class KefuVoiceTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void playedAnswerAndRecordingAreReportedToThePage() throws Exception {
        StandInBackend.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        WebUtils.openWebView(app, "Customer service", "https://help.example/kefu", false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        final WebView web = page.findViewById(R.id.webView);
        JsBridge bridge = ((CommonWebViewEx) web).getJSBridge();

        bridge.getHandlers().get("playVoice").execute(new JSONObject("{\"id\":\"v1\",\"text\":\"Your fare is 30 dollars\"}"), null);
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("voiceLocalFinish"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.didi.bridge._callback("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("v1"));

        bridge.getHandlers().get("startRecord").execute(new JSONObject("{\"id\":\"r1\"}"), null);
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("voiceUploadFinish"));
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.contains("r1") && answer.contains("3001"));
    }
}
