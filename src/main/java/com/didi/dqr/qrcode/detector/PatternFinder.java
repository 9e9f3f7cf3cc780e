package com.didi.dqr.qrcode.detector;

import com.didi.dqr.DecodeHintType;
import com.didi.dqr.NotFoundException;

import java.util.Map;

/**
 * Finds the finder patterns of a QR code; getX/getY give where a refinement found the last one.
 */
public interface PatternFinder {
    DetectorResult find(Map<DecodeHintType, ?> hints) throws NotFoundException;

    int getX();

    int getY();
}
