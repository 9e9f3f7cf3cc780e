package com.didi.dqr;

/**
 * Hints of a scan; each has the zxing hint of the same meaning.
 */
public enum DecodeHintType {
    TRY_HARDER(com.google.zxing.DecodeHintType.TRY_HARDER),
    PURE_BARCODE(com.google.zxing.DecodeHintType.PURE_BARCODE),
    CHARACTER_SET(com.google.zxing.DecodeHintType.CHARACTER_SET);

    public final com.google.zxing.DecodeHintType zxing;

    DecodeHintType(com.google.zxing.DecodeHintType zxing) {
        this.zxing = zxing;
    }

    /**
     * The zxing form of a hint map; unknown keys are left out.
     */
    public static java.util.Map<com.google.zxing.DecodeHintType, Object> toZxing(java.util.Map<?, ?> hints) {
        java.util.Map<com.google.zxing.DecodeHintType, Object> out = new java.util.EnumMap<>(com.google.zxing.DecodeHintType.class);
        if (hints != null) {
            for (java.util.Map.Entry<?, ?> e : hints.entrySet()) {
                if (e.getKey() instanceof DecodeHintType) {
                    out.put(((DecodeHintType) e.getKey()).zxing, e.getValue());
                } else if (e.getKey() instanceof com.google.zxing.DecodeHintType) {
                    out.put((com.google.zxing.DecodeHintType) e.getKey(), e.getValue());
                }
            }
        }
        return out;
    }
}
