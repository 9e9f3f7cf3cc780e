package com.didi.dqr;

import com.didi.dqr.common.DetectionData;

/**
 * Told the result of a scan.
 */
public interface ScanCallback2 {
    void onScanResult(DetectionData data);
}
