/*
 * Locates a QR code in the request bitmap using the option hints, and stores the outcome as the
 * state's result. If detection is incomplete and the auto-complete toggle is on, it retries with a
 * decoder seeded from the first candidate and prints the elapsed time. Otherwise it sends a
 * tracking event.
 */
package com.didi.dqr.task.detector;

import com.didi.config.FeatureToggle;
import com.didi.config.tracker.EventTracker;
import com.didi.dqr.ScanOptions;
import com.didi.dqr.common.BinaryBitmap2;
import com.didi.dqr.common.DqrResult;
import com.didi.dqr.qrcode.decoder.QrDecoder;
import com.didi.dqr.qrcode.detector.QrDetector;
import com.didi.dqr.task.base.DqrTask;
import com.didi.dqr.task.base.DqrTaskType;
import com.didi.dqr.task.base.TaskState;

import java.util.Map;

/**
 * 探测任务
 */

public class DetectorTask extends DqrTask {
    @Override
    public DqrTaskType getTaskType() {
        return DqrTaskType.TASK_DETECTOR;
    }

    @Override
    public TaskState run(TaskState state) throws Exception {
        ScanOptions options = state.getOptions();
        // Needs both options and source on the state; if either is missing, run throws before any
        // detection.
        Map hints = options.hints;
        BinaryBitmap2 bitmap = state.getSource().getBitmap();

        QrDetector detector = new QrDetector(bitmap);
        DqrResult detectResult = detector.detect(hints);

        if (!detectResult.isComplete() && FeatureToggle.isAutoCompleteEnabled()) {
            try {
                // 自动补全
                QrDecoder qrDecoder = new QrDecoder(bitmap);
                long start = System.currentTimeMillis();
                // Uses only the first candidate. If this call throws, detectResult keeps the
                // incomplete detection result.
                detectResult = qrDecoder.autoCompleteDecode(detectResult.candidates.get(0), hints);
                long cost = System.currentTimeMillis() - start;
                System.out.println("autoCompleDecode cost = " + cost);
            } catch (Exception e) {
                // On failure the incomplete result is kept and the same tracking event as the
                // non-retry path is sent.
                EventTracker.trackEvent("dqr_scan_get_qr");
            }
        } else {
            EventTracker.trackEvent("dqr_scan_get_qr");
        }

        // Sets only the result and returns the same state instance; the detection data that
        // TaskChain checks is left untouched.
        state.setResult(detectResult);
        return state;
    }
}
