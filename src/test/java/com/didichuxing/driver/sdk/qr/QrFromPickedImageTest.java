package com.didichuxing.driver.sdk.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.onehybrid.FusionEngine;
import com.didichuxing.driver.sdk.app.RouteIntentFacade;
import com.didichuxing.driver.sdk.hybrid.HybridActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * A web page asks the ImageModule to scan; the scanner (camera is a stand-in) decodes a picked picture
 * and the page gets the text of its QR code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrFromPickedImageTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static Uri qrPicture(File dir, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(dir, "picked-qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A gallery app that can hand out a picture. */
    private static void addGallery(Application app) throws Exception {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("gallery.example", "gallery.example.Pick"));
        IntentFilter pickFilter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pickFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pickFilter.addCategory(Intent.CATEGORY_OPENABLE);
        pickFilter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("gallery.example", "gallery.example.Pick"), pickFilter);
    }

    /** Taps the scanner's Album, has the gallery hand back a picture of the QR code of TEXT and waits for the scanner to close. */
    private static void pickQrPicture(Activity scanner, String text) throws Exception {
        View album = findText(scanner.getWindow().getDecorView(), "Album");
        assertNotNull(album);
        album.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        Uri picture = qrPicture(scanner.getCacheDir(), text);
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(scanner::isFinishing);
    }

    @Test
    public void aPagesScanOfAPickedPictureAnswersWithTheQrText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start listener registers the page modules in the background
        waitFor(() -> FusionEngine.getExportModuleInfo("ImageModule") != null);
        addGallery(app);

        Intent pageIntent = RouteIntentFacade.getInstance().getListIntent(app, "https://page.example/scan.html");
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, pageIntent).setup().get();
        page.getWebView().getJavascriptBridge().invokeNative("ImageModule", "launchScan", "[{}]", "scan1");

        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(scan);
        assertEquals(CaptureNewActivity.class.getName(), scan.intent.getComponent().getClassName());

        CaptureNewActivity scanner = Robolectric.buildActivity(CaptureNewActivity.class, scan.intent).setup().get();
        pickQrPicture(scanner, "DRIVER-QR-42");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent scanned = shadowOf(scanner).getResultIntent();
        assertEquals("DRIVER-QR-42", scanned.getStringExtra("intent_qr_result"));

        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, scanned);
        String answer = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertNotNull(answer);
        assertTrue(answer, answer.startsWith("Fusion.callback(\"scan1\""));
        assertTrue(answer, answer.contains("\"ret\":\"DRIVER-QR-42\""));
        assertTrue(answer, answer.contains("\"err\":0"));
    }

    @Test
    public void theExtendScannerDecodesAPickedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        addGallery(app);

        CaptureExtendActivity scanner = Robolectric.buildActivity(CaptureExtendActivity.class).setup().get();
        pickQrPicture(scanner, "DRIVER-QR-43");
        assertEquals("DRIVER-QR-43", shadowOf(scanner).getResultIntent().getStringExtra("intent_qr_result"));
    }
}
