package com.didichuxing.foundation.codec;

import com.didichuxing.foundation.util.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads a whole stream as text (UTF-8 unless given).
 */
public class StringDeserializer {

    private final Charset charset;

    public StringDeserializer() {
        this(Charset.forName("UTF-8"));
    }

    public StringDeserializer(Charset charset) {
        this.charset = charset;
    }

    public String deserialize(InputStream in) throws IOException {
        return read(in);
    }

    public String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            return new String(IoUtil.readBytes(in), charset);
        } finally {
            IoUtil.closeQuietly(in);
        }
    }
}
