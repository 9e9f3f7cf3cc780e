package com.didi.dqr.common;

import com.didi.dqr.qrcode.detector.DetectorResult;
import com.google.zxing.common.BitMatrix;

/**
 * A possible code: its finder patterns, the image they were found in, and once sampled its modules.
 */
public class QrCandidate {
    public DetectorResult patternResult;
    public BinaryBitmap2 context;
    private BitMatrix bits;

    public QrCandidate() {
    }

    public QrCandidate(DetectorResult patternResult, BinaryBitmap2 context) {
        this.patternResult = patternResult;
        this.context = context;
    }

    public BitMatrix getBits() {
        return bits;
    }

    public void setBits(BitMatrix bits) {
        this.bits = bits;
    }
}
