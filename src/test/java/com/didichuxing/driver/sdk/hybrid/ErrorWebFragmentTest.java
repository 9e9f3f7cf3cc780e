package com.didichuxing.driver.sdk.hybrid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.driver.sdk.app.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The home page's web card (ErrorWebFragment in a host page): the page asks InfoModule where the driver is.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorWebFragmentTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void aPageInTheFragmentGetsTheDriversLocationFromInfoModule() throws Exception {
        // the start listener registers the page modules in the background
        waitFor(() -> FusionEngine.getExportModuleInfo("InfoModule") != null);
        // a GPS fix reaches the app's location manager
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication()).deliverLocation(
                new DIDILocation(22.2855, 114.1577, 0, 5f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
        waitFor(() -> LocationManager.getInstance().getLatitude() == 22.2855);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ErrorWebFragment card = ErrorWebFragment.newInstance("https://page.example/home-card.html");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();

        FusionWebView webView = card.getWebView();
        assertNotNull(webView);
        webView.getJavascriptBridge().invokeNative("InfoModule", "getLocationInfo", "[{}]", "loc1");

        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(answer);
        assertTrue(answer, answer.startsWith("Fusion.callback(\"loc1\""));
        assertTrue(answer, answer.contains("\"lat\":22.2855"));
        assertTrue(answer, answer.contains("\"lng\":114.1577"));
    }
}
