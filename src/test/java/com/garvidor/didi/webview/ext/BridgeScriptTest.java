package com.garvidor.didi.webview.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeScriptTest {

    public static String echo(WebView view, String name, JSONObject params) {
        return name + ":" + params.optString("k");
    }

    public static double twice(WebView view, double fare) {
        return fare * 2;
    }

    public static void ask(WebView view, JsCallback callback) {
        callback.callBack("done");
    }

    @Test
    public void promptCallReachesTheStaticMethodWithMatchingTypes() throws Exception {
        BridgeScript script = new BridgeScript("TestBridge", BridgeScriptTest.class);
        assertTrue(script.getScript().startsWith("javascript:"));
        WebView view = new WebView(RuntimeEnvironment.getApplication());

        String ok = script.call(view, "{\"method\":\"echo\",\"types\":[\"string\",\"object\"],\"args\":[\"a\",{\"k\":\"v\"}]}");
        JSONObject result = new JSONObject(ok);
        assertEquals(200, result.getInt("code"));
        assertEquals("a:v", result.getString("result"));

        String missing = script.call(view, "{\"method\":\"echo\",\"types\":[\"number\"],\"args\":[1]}");
        assertEquals(500, new JSONObject(missing).getInt("code"));
    }

    @Test
    public void aDecimalNumberReachesADoubleParameterWhole() throws Exception {
        BridgeScript script = new BridgeScript("TestBridge", BridgeScriptTest.class);
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        String answer = script.call(view, "{\"method\":\"twice\",\"types\":[\"number\"],\"args\":[12.5]}");
        assertEquals(25.0, new JSONObject(answer).getDouble("result"), 0);
    }

    /** The page's callback(index, keep, ...results) gets the answer after the keep flag. */
    @Test
    public void aCallbackAnswerReachesThePageAsItsArgument() throws Exception {
        BridgeScript script = new BridgeScript("TestBridge", BridgeScriptTest.class);
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        script.call(view, "{\"method\":\"ask\",\"types\":[\"function\"],\"args\":[0]}");
        assertEquals("javascript:TestBridge.callback(0, true, \"done\");", shadowOf(view).getLastLoadedUrl());
    }
}
