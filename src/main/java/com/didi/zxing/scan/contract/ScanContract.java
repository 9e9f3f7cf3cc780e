package com.didi.zxing.scan.contract;

import com.didi.zxing.barcodescanner.BarcodeResult;

/**
 * The scan page: its loading view, and what it does with a scanned code.
 */
public interface ScanContract {

    interface ScanView {
        int getLoadingLayoutId();

        void findSurfaceLoadingView();

        void hideSurfaceLoading();

        /** The torch went on or off. */
        void onTorchStateChanged(boolean on);
    }

    interface ScanCallback {
        void onScanResult(BarcodeResult result);
    }
}
