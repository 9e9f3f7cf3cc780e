/*
 * Runs the decode step over each candidate in the state's result. For each one it samples the QR
 * grid from the candidate's finder patterns and decodes the bits. It returns on the first state
 * that has a detection, attaching a result that holds just that candidate. When pattern swapping
 * is enabled and try-harder or try-all-orders is set, tryDecode also retries with pairs of corner
 * patterns exchanged. If no candidate yields a detection, the incoming state is returned as is.
 */
package com.didi.dqr.task.decode;

import com.didi.config.FeatureToggle;
import com.didi.dqr.common.DetectionData;
import com.didi.dqr.common.DqrResult;
import com.didi.dqr.common.QrCandidate;
import com.didi.dqr.qrcode.decoder.Decoder;
import com.didi.dqr.qrcode.detector.DetectorResult;
import com.didi.dqr.qrcode.detector.FinderPattern;
import com.didi.dqr.qrcode.detector.QrDetector;
import com.didi.dqr.task.base.DqrTask;
import com.didi.dqr.task.base.DqrTaskType;
import com.didi.dqr.task.base.TaskState;

/**
 * <p>描述解码流程.
 */
public class DecodeTask extends DqrTask {
    @Override
    public DqrTaskType getTaskType() {
        return DqrTaskType.TASK_DECODE;
    }

    @Override
    public TaskState run(TaskState state) throws Exception {
        // One detector and one decoder are built over the source image and shared by every
        // candidate attempt.
        QrDetector detector = new QrDetector(state.getSource().getImage());
        Decoder decoder = new Decoder();

        if (state.getResult() != null) {
            boolean tryHarder;
            for (QrCandidate item : state.getResult().candidates) {
                tryHarder = state.getResult().tryHarder || state.getResult().tryAllOrders;
                TaskState decoded = tryDecode(item, detector, decoder, state, tryHarder);
                if (decoded != null && decoded.hasDetection()) {
                    DqrResult dqrResult = new DqrResult();
                    dqrResult.addCandidate(item);
                    // The result is replaced, so later steps see only the candidate that decoded.
                    decoded.setResult(dqrResult);
                    return decoded;
                }
            }
        }
        return state;
    }

    /**
     * Returns the state with its matrix set, or null if detection or decoding throws outside the
     * swap loop.
     */
    private TaskState tryDecode(QrCandidate item, QrDetector detector, Decoder decoder, TaskState state, boolean tryHarder) {
        try {
            DetectorResult pattern = item.patternResult;
            DetectionData detection;
            // The first pass (x=0, y=0) uses the patterns as found. Pairs with x equal to y are
            // then skipped, so the swap order is (0,1), (0,2), (1,0), (1,2), (2,0), (2,1).
            if (FeatureToggle.isPatternSwapEnabled() && tryHarder) {
                // First try the patterns as found, then with each pair of them swapped
                boolean first = true;
                detection = null;
                label:
                for (int x = 0; x < 3; x++) {
                    for (int y = 0; y < 3; y++) {
                        if (x == y && !first) {
                            continue;
                        }
                        try {
                            if (first) {
                                // item is replaced by the detector's output, so later attempts
                                // read context from the most recent detect call.
                                item = detector.detect(pattern, item.context);
                                detection = decoder.decode(item.getBits(), state.getOptions().hints);
                                first = false;
                            } else {
                                FinderPattern[] patternSwap = swapPatterns(pattern, x, y);
                                DetectorResult swapped = new DetectorResult(patternSwap, true);
                                item = detector.detect(swapped, item.context);
                                detection = decoder.decode(item.getBits(), state.getOptions().hints);
                            }
                        } catch (Exception e) {
                            // Clearing first on failure ensures the unswapped patterns are tried
                            // only once.
                            first = false;
                            continue;
                        }
                        // A null detection or empty text counts as a miss. If the loops end
                        // without success, detection keeps its last assigned value.
                        if (detection == null || detection.getText() == null || detection.getText().length() <= 0) {
                            continue;
                        }
                        // Leaves both loops on the first detection with non-empty text.
                        break label;
                    }
                }
            } else {
                QrCandidate rawResult = detector.detect(pattern, item.context);
                detection = decoder.decode(rawResult.getBits(), state.getOptions().hints);
            }
            state.setMatrix(detection);
            return state;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Copies the first three points into a new array and exchanges entries x and y, leaving the
     * result's own array as it was. For example, x=0 and y=2 turns [TL, TR, BL] into [BL, TR, TL].
     */
    private FinderPattern[] swapPatterns(DetectorResult pattern, int x, int y) {
        FinderPattern[] patterns = new FinderPattern[3];
        System.arraycopy(pattern.getPoints(), 0, patterns, 0, 3);
        FinderPattern p = patterns[x];
        patterns[x] = patterns[y];
        patterns[y] = p;
        return patterns;
    }
}
