// Stand-in for the maker's bank-card scanner SDK (com.didi.cardscan). The camera scanner cannot
// run here: a scan ends at once as cancelled (resultCode 1), as when the user backs out.
package com.didi.cardscan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class DidiCardScanner {

    private static final DidiCardScanner INSTANCE = new DidiCardScanner();

    private ScanCallback mCallback;

    public static DidiCardScanner getInstance() {
        return INSTANCE;
    }

    public void setScanCallback(ScanCallback callback) {
        this.mCallback = callback;
    }

    public void scan(Activity activity, String tips) {
        scan(activity, tips, false);
    }

    public void scan(Activity activity, String tips, boolean showAlbum) {
        final ScanCallback callback = mCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CardScanResult result = new CardScanResult();
                result.resultCode = 1;
                callback.onScanResult(result);
            }
        });
    }
}
