/*
 * Wraps bank-card OCR and the card scanner and adds tracking to them. initOcr prepares a
 * BankCardOcr and reports whether it became ready. startScan sets a callback on the scanner
 * instance, records the start time and launches the scan. The callback forwards each result, then
 * tracks a duration event when resultCode is 0 and a back event otherwise.
 */
package com.didi.payment.creditcard.china.scan;

import android.app.Activity;
import android.content.Context;

import com.didi.aoe.core.AoeClient;
import com.didi.aoe.ocr.BankCardOcr;
import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.DidiCardScanner;
import com.didi.cardscan.ScanCallback;
import com.didi.payment.creditcard.china.track.EventTracker;

import java.util.HashMap;

public class CardScanHelper {

    /**
     * Static, so it holds the start time of the most recent scan; the duration event measures from
     * it.
     */
    private static long startTime;
    /**
     * 启动扫描前尝试初始化Ocr
     *
     * @param callback 初始化回调
     */
    public static void initOcr(Context context, AoeClient.ReadyListener callback) {
        final BankCardOcr ocr = new BankCardOcr(context);
        ocr.init(false, new AoeClient.ReadyListener() {
            @Override
            public void onReady(boolean ready) {
                // Readiness comes from ocr.isReady() rather than from the listener's argument; the
                // callback passed in must not be null.
                callback.onReady(ocr.isReady());
            }
        });
    }

    /**
     * 开始扫描
     *
     * @param activity     调用activity
     * @param tsoToken     扫描token
     * @param scanCallback 结果回调
     */
    public static void startScan(final Activity activity, String tsoToken, final ScanCallback scanCallback) {
        // A null or finishing activity starts nothing, and the callback is never called.
        if (null != activity && !activity.isFinishing()) {
            // Set before scan is called so that the result reaches this wrapper.
            DidiCardScanner.getInstance().setScanCallback( new ScanCallback() {
                @Override
                public void onScanResult(CardScanResult result) {
                    if (null != scanCallback) {
                        scanCallback.onScanResult(result);
                    }
                    if (result != null && result.resultCode == 0) {
                        trackScanDuration(activity);
                    } else {
                        trackScanBack(activity);
                    }
                }
            });


            startTime = System.currentTimeMillis();
            trackScanStart(activity);
            DidiCardScanner.getInstance().scan(activity, tsoToken, true);
        }
    }

    private static void trackScanStart(final Context context) {
        EventTracker.trackEvent(context, "pas_creditcard_ocr_cl");
    }

    private static void trackScanDuration(final Context context) {
        HashMap<String, Object> param = new HashMap<>();
        long currentTime = System.currentTimeMillis();
        // For example, a start at 1000 ms and a result at 4500 ms report a duration of 3500.
        long duration = currentTime - startTime;
        param.put("duration", duration);
        EventTracker.trackEvent(context, "pas_creditcard_ocr_time_cl", param);
    }

    private static void trackScanBack(final Context context) {
        EventTracker.trackEvent(context, "pas_creditcard_ocr_bck_cl");
    }
}
