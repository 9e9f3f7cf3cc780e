/*
 * Starts the card scanner for an activity and records analytics around the scan. startScan skips
 * null or finishing activities and installs a wrapper callback on the scanner singleton, which
 * forwards each result to the caller before tracking it. It then stamps the start time, logs the
 * scan-page event and launches the scan. The start time is static, so after two overlapping scans
 * a duration is measured from the later start.
 */
package com.didi.payment.creditcard.global.ocr;

import android.app.Activity;
import android.content.Context;

import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.DidiCardScanner;
import com.didi.cardscan.ScanCallback;
import com.didi.payment.creditcard.global.track.CardTracker;

public class CardScanner {

    private static long scanStartTime;

    public static void startScan(final Activity activity, final String tips, final ScanCallback listener) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(CardScanResult result) {
                if (listener != null) {
                    listener.onScanResult(result);
                }
                // Only resultCode 0 counts as success. A null result or any other code is tracked
                // as a failure.
                if (result!=null && result.resultCode==0) {
                    trackScanSuccess(activity);
                } else {
                    trackScanFail(activity);
                }
            }
        };
        DidiCardScanner.getInstance().setScanCallback(callback);
        scanStartTime = System.currentTimeMillis();
        trackScanPage(activity);
        DidiCardScanner.getInstance().scan(activity, tips, true);
    }

    private static void trackScanPage(Context context) {
        CardTracker.trackOcrClick(context);
    }

    private static void trackScanSuccess(Context context) {
        CardTracker.trackOcrDuration(context, System.currentTimeMillis()-scanStartTime);
    }

    private static void trackScanFail(Context context) {
        CardTracker.trackOcrClick2(context);
    }

    public static boolean isScanAvailable(Context context) {
        return true;
    }

}
