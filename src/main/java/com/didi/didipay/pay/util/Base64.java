package com.didi.didipay.pay.util;

/**
 * Base64 decoding in the java.util.Base64 form, on android.util.Base64 so that it runs on every API level.
 */
public class Base64 {

    private static final Decoder DECODER = new Decoder();

    public static Decoder getDecoder() {
        return DECODER;
    }

    public static class Decoder {
        public byte[] decode(String src) {
            return android.util.Base64.decode(src, android.util.Base64.DEFAULT);
        }
    }
}
