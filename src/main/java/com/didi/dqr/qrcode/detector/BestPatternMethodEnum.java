package com.didi.dqr.qrcode.detector;

/**
 * How three finder patterns are picked from the candidates: by equal module size, by the shape of
 * their triangle, or the two in turn.
 */
public enum BestPatternMethodEnum {
    TYPE_MOUDLE_SIZE,
    TYPE_SHAPE,
    TYPE_MIX
}
