package com.didichuxing.foundation.codec;

import com.didichuxing.foundation.util.IoUtil;

import java.io.IOException;
import java.io.InputStream;

public class ByteArrayDeserializer {

    public byte[] deserialize(InputStream in) throws IOException {
        return read(in);
    }

    public byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            return IoUtil.readBytes(in);
        } finally {
            IoUtil.closeQuietly(in);
        }
    }
}
