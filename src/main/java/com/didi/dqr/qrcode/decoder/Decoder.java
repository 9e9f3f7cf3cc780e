package com.didi.dqr.qrcode.decoder;

import com.didi.dqr.DecodeHintType;
import com.didi.dqr.common.DetectionData;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import java.util.Map;

/**
 * Reads the text of sampled modules; the error correction and data decoding are zxing's.
 */
public class Decoder {
    private final com.google.zxing.qrcode.decoder.Decoder decoder = new com.google.zxing.qrcode.decoder.Decoder();

    public DetectionData decode(BitMatrix bits, Map hints) throws Exception {
        if (bits == null) {
            return null;
        }
        DecoderResult result = decoder.decode(bits, DecodeHintType.toZxing(hints));
        return new DetectionData(result.getText());
    }
}
