package com.didi.dqr;

import java.util.EnumMap;
import java.util.Map;

/**
 * Options of one scan: the decode hints.
 */
public class ScanOptions {
    public Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public ScanOptions tryHarder() {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return this;
    }
}
