package com.didi.sdk.store.codec;

import java.nio.ByteBuffer;

/**
 * A long as 8 big-endian bytes.
 */
public class LongCodec {

    public static byte[] toBytes(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static long fromBytes(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getLong();
    }
}
